/*
 * Identifies the requesting client by id, type code and custom flag, and serializes itself through
 * fastjson. No field has an initial value, so unset strings stay null.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestBannerBody implements Serializable {
	private static final long serialVersionUID = -901035219895641704L;
	public String client_id;
	public int client_type;          // 客户端类型 3 安卓 ， 5 苹果
	public String custom_flag;       // 客户端自定义标识 可以是 app 名称
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
