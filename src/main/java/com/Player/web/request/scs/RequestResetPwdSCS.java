/*
 * Password-reset request; its typed b hides the base b, so toJsonString reflects on
 * RequestResetPwdBodySCS.
 */
package com.Player.web.request.scs;

/**
 * 
* @ClassName: RequestResetPwdSCS
* @Description:《重置密码请求通用类，包括header、extra和body》
 */
public class RequestResetPwdSCS extends RequestCommonSCS {

	private static final long serialVersionUID = 7954629244564883282L;

	// 请求重置密码body
	public RequestResetPwdBodySCS b;

}
