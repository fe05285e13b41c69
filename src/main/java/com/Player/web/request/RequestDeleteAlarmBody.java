package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestDeleteAlarmBody implements Serializable {
	private static final long serialVersionUID = 1048043112440453632L;
	public String client_id = "";       //指定客户端 时为 client_id
	public int client_type = 3;      //客户端类型
	public String custom_flag = "";     //客户端自定义标识
	public int no_login_mode = 0;       //无登录模式 0：否        1：是
	public String user_id;             //指定用户。可使用子账号
	public String dev_id;              //设备 ID
	public int[] alarm_events;         //指定报警类型 可不选，默认所有类型
	public String start_time;          //开始时间 
	public String end_time;            //结束时间
	public String alarm_id;            //指定报警ID 时间段和id二选一
	public String[] alarm_ids;         //报警id列表
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
