/*
 * One wireless access point found by the device's AP scan.
 */
package com.Player.Source;

public class TWifiApInfor {
	public String sWifiSSID = ""; // WIFI名称SSID
	public String sAuthType = ""; // 认证类型
	public String sEncrypType = ""; // 加密类型
	public int iChannel; // 频道
	public int iRSSI; // 信号强度
}
