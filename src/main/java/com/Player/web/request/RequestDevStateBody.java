/*
 * Asks about a list of devices, with a flag choosing whether arming state comes back, and
 * serializes through fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class RequestDevStateBody implements Serializable {
	private static final long serialVersionUID = -2808769985649867974L;
	public String custom_flag;
	public List<String> devs;       //设备列表
	public int need_arm_state;      //是否需要返回布防状态 0：否 1：是
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
