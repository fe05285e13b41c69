/*
 * Holds the device tree's nodes as DevItemInfo, each linked to its parent by parent_node_id.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 
 * @ClassName: ResponseDevListBody  
 * @Description:《用户设备列表请求回复数据内容类》
 *
 */

public class ResponseDevListBody {

	public List<DevItemInfo> nodes;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
