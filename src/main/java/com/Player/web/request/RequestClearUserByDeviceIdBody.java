/*
 * Three string fields giving a vendor mark, a system id and an encrypted data string, serialized
 * through fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestClearUserByDeviceIdBody implements Serializable {
	
	public String comp_id;     //厂商标识
	public String sys_id;      //系统ID
	public String data;        //数据（加密串）
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
