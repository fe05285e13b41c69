package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Adds a password-reset body field to the inherited fields.
 */
public class ResponseResetPwd extends ResponseCommon{

	public ResponseResetPwdBody b;
	
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
