/*
 * One timed cleaning of a sweeper robot's plan.
 */
package com.Player.Source;

public class TDCleanPlanInfo {
	public int bEnable; // 是否启用
	public int iWeekFlag; // 星期标志(bit0-bit6 周日到周六)
	public int iHour; // 开始时
	public int iMinute; // 开始分
	public int iCleanMode; // 清扫模式
}
