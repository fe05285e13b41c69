/*
 * Body of the add-node reply carrying node_id and user_id, serialisable on its own.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * 
* @ClassName: ResponseAddNodeBody
* @Description:《添加节点回复消息体》
 */

public class ResponseAddNodeBody {

	public String node_id;
	public String user_id;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
