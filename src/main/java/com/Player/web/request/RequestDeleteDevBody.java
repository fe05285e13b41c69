package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestDeleteDevBody implements Serializable {
	private static final long serialVersionUID = 4550064449360076541L;
	public String dev_id; //要删除的设备ID
	public int id_type; //id的类型：1 节点id , 0 - 设备id
	public String node_id;
	public String[] node_ids;
	public int node_type; // node_type 根据id类别传入  
	                               /* 节点类型： 0 - 设备   1 - 服务器
									(设备在服务器时, 删除时指定)
									2 - 云平台
									3 - 平台客户(通过UMID等接入时, 删除时指定) */
	public int dev_type;  //设备类型 (可选)设备类型： 0 - ipc  (设备在云平台时, 删除时指定)
	public String share_sou; //分享来源 如果是分享账号过来的，请传分享账号id
	public String share_to;  //被分享人id
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
