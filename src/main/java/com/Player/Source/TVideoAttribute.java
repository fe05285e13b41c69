/*
 * On-screen display settings of one channel: whether time and channel name are shown, and the
 * name.
 */
package com.Player.Source;

public class TVideoAttribute {
	public int iChannel; // 通道号
	public int bShowTime; // 是否显示时间
	public int bShowChName; // 是否显示通道名称
	public String sChName = ""; // 通道名称
}
