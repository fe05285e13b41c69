/*
 * Pairs the common reply fields inherited from ResponseCommon with a login body b, and
 * toJsonString serializes both together through fastjson.
 */
package com.Player.web.response.scs;

import com.Player.web.response.ResponseCommon;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseLoginSCS extends ResponseCommon implements Serializable{
	
	public ResponseLoginBodySCS b;//请求主体，字段名对应JSON键
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
	
	
}
