/*
 * One notify entry of DevAlarmInfo: an int type code and a string parameter.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * 
 * @ClassName NotifyStateInfo
 */
public class NotifyStateInfo implements Serializable {
	public int notify_type;
	public String notify_param;
}
