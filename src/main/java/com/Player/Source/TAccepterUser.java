/*
 * One user that a device's rights were handed to, as listed by the accepter-user query.
 */
package com.Player.Source;

public class TAccepterUser {
	public String sUserId = ""; // 权限接收用户ID
	public String sUserName = ""; // 用户名称
}
