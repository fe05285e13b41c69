/*
 * What every JSON custom command request carries: its operation and request type (get or set,
 * see CFOpCodeDef). Subclasses add the Value the operation needs.
 */
package com.Player.Core.CoustomFun.Request;

import com.alibaba.fastjson.JSON;

public class CFComRequest {
	public int Operation;
	public int Request_Type;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
