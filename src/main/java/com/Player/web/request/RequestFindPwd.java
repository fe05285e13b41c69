/*
 * Password-recovery envelope whose body b is a RequestFindPwdBody.
 */
package com.Player.web.request;

public class RequestFindPwd extends RequestCommon {
	private static final long serialVersionUID = 1294890003921201554L;
	public RequestFindPwdBody b;
}
