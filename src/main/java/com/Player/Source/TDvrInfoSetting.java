/*
 * Settings of one DVR channel (filled and read by the natives).
 */
package com.Player.Source;

public class TDvrInfoSetting {
	public int iChannel;
	public String sChName = "";
	public int iRecordState;
}
