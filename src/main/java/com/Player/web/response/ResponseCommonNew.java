/*
 * Generic reply whose body b has type T, such as a list or JSONObject, so no per-reply subclass is
 * needed.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

/**
 * 
 * @ClassName: ResponseCommonNew  
 * @Description:《通用新版回复结构类，包括header和只有1个body（数组格式或通用JSON格式或其它JSON格式）》
 *
 */
public class ResponseCommonNew<T> {

	public Header h;
	public T b;
	public boolean isLocalLogin = false;
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
