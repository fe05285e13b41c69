/*
 * Carries a single device id and serializes it with fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestDevShareInfoBody implements Serializable  {
	public String dev_id;                   //设备ID
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
