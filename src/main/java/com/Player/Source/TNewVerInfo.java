/*
 * The newest client version that the upgrade server offers.
 */
package com.Player.Source;

public class TNewVerInfo {
	public String sNewVerNo = ""; // 新版本号
	public String sDownloadUrl = ""; // 下载地址
	public String sVerDesc = ""; // 版本说明
}
