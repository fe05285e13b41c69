/*
 * One item of the client's custom configuration table.
 */
package com.Player.Source;

public class TCustomConfig {
	public int iConfigItem; // 配置项
	public String sConfigValue = ""; // 配置值
}
