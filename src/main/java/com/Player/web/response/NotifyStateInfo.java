package com.Player.web.response;

/**
 * 
 * @ClassName NotifyStateInfo
 */
public class NotifyStateInfo {
	public int notify_type;
	public String notify_param;
}
