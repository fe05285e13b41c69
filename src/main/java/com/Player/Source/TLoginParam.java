/*
 * Input of the extended login: what the client tells the server about itself.
 */
package com.Player.Source;

public class TLoginParam {
	public int iClientType; // 客户端类型
	public String sClientVersion = ""; // 客户端版本
	public String sCustomFlag = ""; // 客户个性化标识
}
