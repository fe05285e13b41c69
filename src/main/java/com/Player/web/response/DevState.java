/*
 * State and arm_state codes of one device keyed by dev_id, listed in ResponseDevStateBody.devs.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 *
 * @ClassName DevState
 */
public class DevState implements Serializable{

    private static final long serialVersionUID = 6369474220799572860L;
    public String  dev_id;
    public int state;
    public int arm_state;
}
