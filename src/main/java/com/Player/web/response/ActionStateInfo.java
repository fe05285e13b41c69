/*
 * One entry of the actions array in DevAlarmInfo; public int fields with no logic, each defaulting
 * to 0.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 *
 * @ClassName ActionStateInfo
 */
public class ActionStateInfo implements Serializable {
    public int action_type;
    public int stop_type;
    public int capture_interval; //定时拍照才有
    public int action_total_time;
    public int ptz_cruise_id;

}
