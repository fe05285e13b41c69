package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Holds one email string, which null omits from the JSON.
 */
public class ResponseResetPwdBody {
	
	public String email;
		
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
