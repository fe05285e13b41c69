/*
 * Device-state envelope; typed body b shadows RequestCommon's Object b.
 */
package com.Player.web.request;

public class RequestDevState extends RequestCommon {
	private static final long serialVersionUID = -2878405134055462464L;
	public RequestDevStateBody b;
}
