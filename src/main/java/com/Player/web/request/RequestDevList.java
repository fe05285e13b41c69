/*
 * Device-list envelope whose body b is a RequestDevListBody.
 */
package com.Player.web.request;

public class RequestDevList extends RequestCommon {
	private static final long serialVersionUID = 6292897187830562645L;
	public RequestDevListBody b;
}
