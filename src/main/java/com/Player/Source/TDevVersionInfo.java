/*
 * The firmware version sent to a device for it to upgrade to.
 */
package com.Player.Source;

public class TDevVersionInfo {
	public String sVerNo = ""; // 版本号
	public String sDownloadUrl = ""; // 下载地址
	public int iFileSize; // 文件大小
}
