package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestAlarmSettingBody implements Serializable {
	private static final long serialVersionUID = 7670807412250457466L;
	public int opcode;       //  0：删除     1：新增/修改
	public int client_type;  //  客户端类型
	public String client_id; //  客户端 ID Android: 华为和特殊规则的厂商推送 token ， 标准 Base64
	public int notify_type;  //  推送类型  (2:小米,3:华为,4:移动推,6:vivo,7:华硕,9:极光,9:OPPO)
	public String notify_param;      //   推送参数 (小米的Mobile Phone Number)
	public String custom_flag = "";  //   客户端自定义标识 可以是 app 名称
	public String[] devs;             //   待操作的设备列表
	public int[] alarm_events;        //   待操作的报警类型
	public int disable_notify;       //   屏蔽推送 0：不屏蔽    1：屏蔽
	public int no_login_mode = 0;      //   无登录模式 参数有此字段后才生效 0：否                   ，1：是
	public P2pConnectInfo[] no_login_devs; //   无登录模式设备列表 
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
	
}
