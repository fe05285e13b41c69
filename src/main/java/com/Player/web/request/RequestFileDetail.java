/*
 * File-detail envelope whose body b is a RequestFileDetailBody.
 */
package com.Player.web.request;

public class RequestFileDetail extends RequestCommon {
	public RequestFileDetailBody b;
}
