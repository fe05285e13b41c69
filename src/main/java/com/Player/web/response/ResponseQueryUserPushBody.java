package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Push settings: an unread count kept as a string plus two int flags.
 */
public class ResponseQueryUserPushBody implements Serializable{

	/**
	 * The defaults of an empty string and 0 mean all three keys appear in the JSON even when
	 * nothing was set.
	 */
	public String unread_push_count = "";
	public int is_recv_push = 0;
	public int is_wechat_recv_push = 0;//公众号设置是否接受推送
	
	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
