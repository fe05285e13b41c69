/*
 * Carries the peer-to-peer login for one device channel, with strings starting empty and channel
 * at 0, and serializes itself to JSON through fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class P2pConnectInfo implements Serializable {
	private static final long serialVersionUID = -2750074387316204857L;
	public String umid = "";     /*UMID 串*/
	public String user = "";  	 /*用户名*/
	public String passwd = "";   /*密码*/
	public String dev_id = "";   /*设备 ID（可选）*/
	public int channel = 0;    /*通道号*/
	public String dev_name = "";/*设备名（可选）*/
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
