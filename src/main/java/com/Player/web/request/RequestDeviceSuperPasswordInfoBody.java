/*
 * Holds a mac, phone area, phone, email, notice type and time, with no JSON helper.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDeviceSuperPasswordInfoBody implements Serializable {
	public String mac;
	public String phone_area;
	public String phone;
	public String email;
	public int notice_type;           // 通知方式：4 短信 5 邮件
	public String time;
}
