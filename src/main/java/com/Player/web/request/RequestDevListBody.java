/*
 * Paged list query: an optional parent node id plus page index and page size, all serialized
 * through fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestDevListBody implements Serializable {
	private static final long serialVersionUID = -2568015082108116570L;
	public String parent_node_id;    //上级节点 ID（可选）， 默认取登录用户ID（userId）
	public int page_index;           //请求页码
	public int page_size;            //页面容量
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
