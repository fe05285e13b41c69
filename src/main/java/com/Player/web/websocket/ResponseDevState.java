/*
 * Serializable reply holder pairing a header with a device-state body, which can be rendered back
 * to JSON with fastjson.
 */
package com.Player.web.websocket;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseDevState implements Serializable{

	public Header h;
	public ResponseDevStateBody b;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
