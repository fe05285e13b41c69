package com.Player.web.request;

/**
 * Device-registration envelope; RequestCommon.toJsonString reflects on this b's type.
 */
public class RequestAddDev extends RequestCommon {
	private static final long serialVersionUID = 6650133367495555144L;
	public RequestAddDevBody b;
}
