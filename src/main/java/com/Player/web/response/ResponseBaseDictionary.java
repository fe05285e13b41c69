/*
 * Dictionary reply keeping its body as an untyped fastjson JSONObject.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSONObject;

/**
 * 
 * @ClassName: ResponseBaseDictionary  
 * @Description:《字典数据通用回复类》
 *
 */

public class ResponseBaseDictionary extends ResponseCommon {

	public JSONObject b;

}
