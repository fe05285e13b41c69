/*
 * Envelope whose body b is a RequestDeviceSuperPasswordInfoBody payload.
 */
package com.Player.web.request;

public class RequestDeviceSuperPasswordInfo extends RequestCommon {
	public RequestDeviceSuperPasswordInfoBody b;
}
