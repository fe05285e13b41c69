/*
 * Base envelope with a header h, an extra block r and a body b; request classes redeclare b with a
 * concrete body type. toJsonString rebuilds r on each call, using the body's int no_login_mode
 * when the declared body type has one, for example 1 from a RequestDeleteAlarmBody set to 1, and 0
 * otherwise.
 */
package com.Player.web.request;

import com.Player.web.websocket.ClientCore;
import com.Player.web.websocket.Header;
import com.Player.web.websocket.Rextra;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RequestCommon  implements Serializable{
	private static final long serialVersionUID = 9066317065165360334L;
	public Header h;
	public Rextra r;
	public Object b;
	
	public  String toJsonString(){
		int no_login_mode = 0;
		try {
			// 子类的 b 字段若带有 no_login_mode，则取其值
			Field f_body = this.getClass().getDeclaredField("b");
			if(f_body!=null){
				Field no_login_mode_field = f_body.getType().getDeclaredField("no_login_mode");
				if(no_login_mode_field!=null){
					no_login_mode = no_login_mode_field.getInt(f_body.get(this));
				}else{
					no_login_mode =0;
				}
			}else{
				no_login_mode =0;
			}
		} catch (Exception e) {
			no_login_mode =0;
		}
		// h must be set before calling, because h.v is read outside the try.
		r = new Rextra(ClientCore.getInstance().getContext(),h.v,no_login_mode,ClientCore.ver_api,ClientCore.getSdkVersion());
		return JSON.toJSONString(this);
	} 
}
