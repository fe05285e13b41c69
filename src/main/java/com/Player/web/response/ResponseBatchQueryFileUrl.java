/*
 * Batch file-url reply: the common header plus a body listing CloudFiles entries, serialised with
 * fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * 
* @ClassName: ResponseBatchQueryFileUrl
* @Description:《设备批量查询录像url通用回复类》
 */

public class ResponseBatchQueryFileUrl extends ResponseCommon {

	public ResponseBatchQueryFileUrlBody b;

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
