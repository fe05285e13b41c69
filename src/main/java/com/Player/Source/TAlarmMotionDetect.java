/*
 * Motion (or face) detection alarm settings of one channel (filled and read by the natives).
 */
package com.Player.Source;

public class TAlarmMotionDetect {
	public int iChNo;
	public int bEnable;
	public int iSensitivity;
}
