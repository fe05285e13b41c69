/*
 * Probe (I/O input) alarm settings of one channel (filled and read by the natives).
 */
package com.Player.Source;

public class TAlarmProbe {
	public int iChNo;
	public int bEnable;
	public int iProbeType; // 0 常开，1 常闭
}
