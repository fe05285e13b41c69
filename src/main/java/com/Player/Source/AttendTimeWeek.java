/*
 * A device's attendance time: the working weekdays and the start and end of the working day.
 */
package com.Player.Source;

public class AttendTimeWeek {
	public int iWeekFlag; // 星期标志(bit0-bit6 周日到周六)
	public int iOnHour; // 上班时
	public int iOnMinute; // 上班分
	public int iOffHour; // 下班时
	public int iOffMinute; // 下班分
}
