/*
 * Server request; the base copies its body's no_login_mode into r.
 */
package com.Player.web.request.scs;

/**
 * 
 * @ClassName: RequestServerSCS  
 * @Description:《请求服务器数据类》
 *
 */

public class RequestServerSCS extends RequestCommonSCS {

	public RequestServerBodySCS b;
	
}
