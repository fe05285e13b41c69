/*
 * Payment item, by item_id and numeric id, with its list of DeviceExpire entries.
 */
package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

/**
 *
 * @ClassName DevicePayments
 */
public class DevicePayments implements Serializable {
    public String item_id;
    public int id;
    public List<DeviceExpire> expire;
}
