/*
 * One alarm message, either pushed by the server or read from the alarm-record log.
 */
package com.Player.Source;

public class TAlarmPushInfor {
	public String sAlarmId = ""; // 告警记录ID
	public String sDevId = ""; // 设备ID
	public String sDevName = ""; // 设备名称
	public int iAlarmEvent; // 告警事件
	public String sAlarmTime = ""; // 告警时间
	public String sAlarmInfo = ""; // 告警附加信息
}
