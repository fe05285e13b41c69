/*
 * Sends an entry id, a model string and a client language flag (0 Chinese, 1 English) through
 * fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestGetDevcieLastVersionBody implements Serializable {
	
	public String enter_id;         //设备入网ID
	public String model;            //设备模块
	public int client_lang;         //client_lang 端语言标记 用来返回语言版本地址，   0 中文 1英文
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
