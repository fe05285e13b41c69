/*
 * Base for outgoing SCS requests: subclasses redeclare b with a typed body, and toJsonString fills
 * the extra block r from the client core, header and body, then serialises the whole object with
 * fastjson.
 */
package com.Player.web.request.scs;

import com.Player.web.websocket.ClientCoreSCS;
import com.Player.web.websocket.Header;
import com.Player.web.websocket.Rextra;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * @ClassName: RequestCommonSCS
 * @Description:《向SCS发送数据基类》
 */

public class RequestCommonSCS implements Serializable {

	private static final long serialVersionUID = 9066317065165360334L;
	public Header h;
	public Object b;
	public Rextra r;

	public String toJsonString() {
		int noLoginMode = 0;
		try {
			// 通过反射读取body字段b中的免登录标识no_login_mode，不存在时保持0
			Field bodyField = getClass().getDeclaredField("b");
			if (null != bodyField) {
				// getClass() gives the runtime subclass, so its own typed b is inspected; a body
				// without no_login_mode, or a null b, throws and leaves 0.
				Field noLoginModeField = bodyField.getType().getDeclaredField("no_login_mode");
				if (null != noLoginModeField) {
					noLoginMode = noLoginModeField.getInt(bodyField.get(this));
				}
			}
		} catch (Exception e) {
		} 
		
		// h must be set before this call because h.v is read, and r is rebuilt on every call.
		r = new Rextra(
				ClientCoreSCS.getInstance().getContext(), 
				h.v, 
				noLoginMode, 
				ClientCoreSCS.ver_api, 
				ClientCoreSCS.getSdkVersion());
		return JSON.toJSONString(this);
	}
}
