/*
 * Envelope whose body b is an untyped fastjson JSONObject map.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSONObject;

public class RequestBaseDictionary extends RequestCommon {
	
	public JSONObject b;
	
}
