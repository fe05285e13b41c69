/*
 * Login request whose typed b hides the base class's Object b.
 */
package com.Player.web.request.scs;

public class RequestLoginSCS extends RequestCommonSCS {

	// 请求登录body
	public RequestLoginBodySCS b;

}
