/*
 * The record plan of one channel: on/off, stream, record type and, per weekday, a flag bit for
 * each hour.
 */
package com.Player.Source;

public class TDevRecordPlanEx {
	public int iChNo; // 通道号
	public int bEnable; // 是否启用
	public int iStreamNo; // 码流号
	public int iRecordType; // 录像类型
	public int dwWeekPlan[] = new int[7]; // 每天24小时的录像标志位
}
