package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class RequestAddDeviceShareInfoBody implements Serializable {
	public int share_type;             //分享类型  0主动分享 1被动分享
	public String to_userid;           //接受共享的用户id
	public List<String> node_ids;  //设备ID
	public List<Integer> dev_rights;   //操作权限 :查看(0x0001),修改(0x0002),升级(0x0004),重启重置(0x0008),搜索布防报警(0x0010),分享(0x0020),			
									   //              录像(0x0040) , 解绑(0x0080),上传日志(0x0100),配网(0x0200),云存储(0x0400), P2P分享(0x0800)
	public int opcode; //操作类型   0表示新增(或者取消) 1表示解绑
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
