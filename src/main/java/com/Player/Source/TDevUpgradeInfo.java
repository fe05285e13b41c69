/*
 * A device's upgrade state: its version, the newer one on offer and the upgrade id that the
 * download call takes.
 */
package com.Player.Source;

public class TDevUpgradeInfo {
	public int bIfNewVer; // 是否有新版本
	public int dwUpgradeId; // 升级ID
	public String sCurVerNo = ""; // 当前版本
	public String sNewVerNo = ""; // 新版本
	public String sVerDesc = ""; // 版本说明
}
