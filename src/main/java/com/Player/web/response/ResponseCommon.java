/*
 * Base for replies: header h plus an isLocalLogin flag defaulting to false; subclasses add their
 * own typed body b.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 
 * @ClassName: ResponseCommon  
 * @Description:《通用回复类，包括header和body》
 *
 */
public class ResponseCommon implements Serializable{

	public Header h;
	public boolean isLocalLogin = false;
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
