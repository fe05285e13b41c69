/*
 * Registration request; its typed b hides the base b, so toJsonString reflects on
 * RequestRegistBodySCS.
 */
package com.Player.web.request.scs;

/**
 * 
* @ClassName: RequestRegistSCS
* @Description:《注册请求通用类，包括header、extra和body》
 */
public class RequestRegistSCS extends RequestCommonSCS {
	
	private static final long serialVersionUID = 7954629244564883282L;

	// 请求注册body
	public RequestRegistBodySCS b;
	
}
