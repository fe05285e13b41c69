/*
 * Login request body with credentials, terminal and app identity; strings default to empty instead
 * of null, client_type to 3 and client_lang to 1, and it has no no_login_mode, so the base sends
 * 0.
 */
package com.Player.web.request.scs;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * CLASSNAME: RequestLoginBodySCS
 */

public class RequestLoginBodySCS implements Serializable {

	private static final long serialVersionUID = -7705833026585827973L;
	// 用户登录名
	public String user_id = "";
	// 用户密码
	public String user_passwd = "";
	// 终端ID
	public String client_id = "";
	// 终端类型
	public int client_type = 3;
	// 自定义设备新增字段
	public String custom_flag = "";
	// 终端版本
	public String client_ver = "";
	// 语言类型
	public int client_lang = 1;
	// app_id
	public String app_id = "";
	// app_appkey
	public String app_key = "";


	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
