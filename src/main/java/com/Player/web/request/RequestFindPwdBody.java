/*
 * Starts with an empty user id and send type 2, so an unmodified body asks for the short-message
 * channel.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestFindPwdBody implements Serializable {
	private static final long serialVersionUID = 8984984513285850464L;
	public String user_id = "";    //用户id
	public int send_lang = 2; /* 发信类型  1-邮箱 2- 短信 */
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
