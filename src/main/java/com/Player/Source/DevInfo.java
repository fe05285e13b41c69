/*
 * Device information; usDevVerNo decides which variant of the face and attendance calls a device
 * speaks.
 */
package com.Player.Source;

public class DevInfo {
	public int usDevVerNo; // 设备版本号
	public String sDevModel = ""; // 设备型号
	public int iChNum; // 通道数
}
