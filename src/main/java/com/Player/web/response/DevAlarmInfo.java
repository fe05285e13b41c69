/*
 * Alarm settings of one device node: is_arming and the alarm_events codes, three summary state
 * ints, and the notify and action entries held as NotifyStateInfo and ActionStateInfo arrays.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 *
 * @ClassName DevAlarmInfo
 */
public class DevAlarmInfo implements Serializable{
    private static final long serialVersionUID = 8862125546959389737L;
    public String node_name;
    public String dev_id;
    public int is_arming;
    public int[] alarm_events;
    public int arm_state;
    public int notify_state;
    public int action_state;
    public NotifyStateInfo[] notifies;
    public ActionStateInfo[] actions;
}
