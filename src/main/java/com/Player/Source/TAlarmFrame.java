/*
 * An alarm that a device reports during play (filled by the stream parsers' natives).
 */
package com.Player.Source;

public class TAlarmFrame {
	public int iChNo;
	public int iAlarmType;
	public int iAlarmState; // 1 报警开始，0 结束
	public String sAlarmTime = "";
}
