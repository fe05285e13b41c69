/*
 * One system message from the server's message list.
 */
package com.Player.Source;

public class TSystemMsg {
	public String sMsgId = ""; // 消息ID
	public String sTitle = ""; // 标题
	public String sContent = ""; // 内容
	public String sTime = ""; // 时间
}
