/*
 * One service type with its connection count and expiry time, listed in DevicePayments.expire.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 *
 * @ClassName DeviceExpire
 */
public class DeviceExpire implements Serializable {
    public int type;
    public String type_name;
    public int conn_count;
    public String expire_time;
}
