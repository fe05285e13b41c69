/*
 * Add-node reply: the ResponseCommon header plus a typed b, and toJsonString serialises the whole
 * object with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * 
* @ClassName: ResponseAddNode
* @Description:《添加节点通用回复类，包括header和body》
 */

public class ResponseAddNode extends ResponseCommon {

	private static final long serialVersionUID = -4524482133527206281L;

	public ResponseAddNodeBody b;

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
