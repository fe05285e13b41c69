/*
 * A calendar date and time split into int fields, filled by the native device-time getter and read
 * by the playback calls that turn it into a file time range.
 */
package com.Player.Source;

public class TDateTime {
	public int iYear; // 年
	public int iMonth; // 月
	public int iDay; // 日
	public int iHour; // 时
	public int iMinute; // 分
	public int iSecond; // 秒
}
