/*
 * Password-reset request body; unlike the login and register bodies its fields have no defaults,
 * so unset strings stay null and client_type stays 0, and it has no no_login_mode.
 */
package com.Player.web.request.scs;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 
* @ClassName: RequestResetPwdBodySCS
* @Description:《重置密码请求body内容》
 */
public class RequestResetPwdBodySCS implements Serializable {
	
	private static final long serialVersionUID = -7756268806207752051L;
	// 用户登录名
	public String user_id;
	// 应用id
	public String app_id;
	// 用户密码
	public String user_passwd;
	// 终端ID
	public String client_id;
	// 终端类型
	public int client_type;
	// 校验码
	public String var_code;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
