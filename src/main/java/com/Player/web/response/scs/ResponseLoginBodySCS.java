/*
 * Holds the body fields of a login reply, and toJsonString turns the object back into JSON with
 * fastjson.
 */
package com.Player.web.response.scs;

import com.alibaba.fastjson.JSON;

public  class ResponseLoginBodySCS {

	public String user_name;
	public int prop_id;
	public String user_email;
	public String user_phone;
	public String img;
	public String last_login;
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
