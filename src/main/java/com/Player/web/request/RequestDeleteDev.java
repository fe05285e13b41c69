/*
 * Device-deletion envelope whose body b is a RequestDeleteDevBody.
 */
package com.Player.web.request;

public class RequestDeleteDev extends RequestCommon {

	private static final long serialVersionUID = -5181995832365973702L;
	public RequestDeleteDevBody b;
}
