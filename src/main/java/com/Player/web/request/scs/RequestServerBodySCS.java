package com.Player.web.request.scs;

import com.alibaba.fastjson.JSON;

/**
 * CLASSNAME: RequestServerBodySCS
 */

public class RequestServerBodySCS {
	
	// 登录用户id
	public String user_id;
	// app id
	public String app_id;
	// app_appkey
	public String app_key;
	// 终端ID
	public String client_id;
	// 终端类型
	public int client_type = 3;
	// 自定义设备新增字段
	public String custom_flag;
	// 终端版本
	public String client_ver;
	// 请求ip
	public String ip;
	// 免登陆标识
	public int no_login_mode = 0;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
