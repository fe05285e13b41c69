/*
 * Carries the server addresses, ports, client IP and version from a reply; its string fields start
 * empty rather than null.
 */
package com.Player.web.response.scs;

import com.alibaba.fastjson.JSON;

/**
 *服务器返回实体
 */
public  class ResponseServerBodySCS {

	public String ust_ip="";
	public int ust_port;
	public String scs_ip="";
	public int scs_port;
	public String client_ip="";
	public String scs_ver="";
	
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
