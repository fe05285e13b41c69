/*
 * A device's alarm e-mail settings.
 */
package com.Player.Source;

public class TEmailConfig {
	public int bEnable; // 是否启用
	public String sSmtpServer = ""; // SMTP服务器
	public int iSmtpPort; // SMTP端口
	public int bIfSsl; // 是否SSL
	public String sUserName = ""; // 用户名
	public String sPassword = ""; // 密码
	public String sSender = ""; // 发件人
	public String sReceiver = ""; // 收件人
}
