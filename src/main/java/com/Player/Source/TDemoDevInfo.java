/*
 * One demo camera of the demo list, with what PlayDemo takes to open it.
 */
package com.Player.Source;

public class TDemoDevInfo {
	public String sCameraId = ""; // 摄像机ID
	public String sCameraName = ""; // 摄像机名称
	public int iVendorId; // 厂商ID
	public int iConnMode; // 连接方式
	public String sConnParam = ""; // 连接参数
}
