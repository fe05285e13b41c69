/*
 * Wraps a reply header and server body together with local bookkeeping (user name, month, day,
 * host, address and a selection flag), and toJsonString serializes all of it.
 */
package com.Player.web.response.scs;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

/**
 *服务器返回实体
 */
public class ResponseServerSCS {
	public Header h;//请求头部
	public ResponseServerBodySCS b;//请求主体
	public String userName="";
	public int month=0;
	public int day=0;
	public String host="";//host地址
	public boolean isSelect;//用户是否选择该保存的服务器
	public String address="";
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
