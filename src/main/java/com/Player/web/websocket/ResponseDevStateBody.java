/*
 * Serializable reply body carrying the list of device states. toJsonString renders it to JSON with
 * fastjson.
 */
package com.Player.web.websocket;

import com.Player.web.response.DevState;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseDevStateBody implements Serializable{
	private static final long serialVersionUID = 5807368042381046387L;

	public List<DevState> devs;
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
