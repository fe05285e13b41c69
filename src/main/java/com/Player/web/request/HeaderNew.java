package com.Player.web.request;

public class HeaderNew {
	public String app_key;     //接口系统分配
	public String acc_token;   //访问令牌
	public String api_ver;     //接口版本
	public String language;     //语言
}
