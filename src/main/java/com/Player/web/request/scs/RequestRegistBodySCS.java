package com.Player.web.request.scs;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 
* @ClassName: RequestRegistBodySCS
* @Description:《注册请求body内容》
 */
public class RequestRegistBodySCS implements Serializable {
	private static final long serialVersionUID = -7756268806207752051L;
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
	// 注册用户名
	public String user_name = "";
	// 注册邮箱
	public String user_email = "";
	// 身份证号
	public String user_id_card = "";
	// 电话
	public String user_phone = "";
	// 激活状态
	public int email_active = 0;
	// 语言编号
	public int client_lang = 1;
	// 注册类型
	public int active_type = 0;
	// 校验码
	public String var_code = "";
	// app id
	public String app_id = "";
	// 验证码
	public String code;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
