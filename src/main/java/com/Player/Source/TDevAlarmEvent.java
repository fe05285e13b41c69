/*
 * One alarm type a device offers (filled by the natives).
 */
package com.Player.Source;

public class TDevAlarmEvent {
	public int alarmType;
	public String alarmName = "";

	public static TDevAlarmEvent copy(TDevAlarmEvent x) {
		TDevAlarmEvent c = new TDevAlarmEvent();
		c.alarmType = x.alarmType;
		c.alarmName = x.alarmName;
		return c;
	}
}
