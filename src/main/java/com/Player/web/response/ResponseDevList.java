/*
 * Device-list reply: a body of DevItemInfo nodes plus the isRootDir and isDevListCache flags,
 * which toJsonString also writes out.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * 
 * @ClassName: ResponseDevList  
 * @Description:《用户设备服务列表通用回复类》
 *
 */

public class ResponseDevList extends ResponseCommon {

	private static final long serialVersionUID = 8255236789537523140L;

	public ResponseDevListBody b;
	//是否为根目录
	public boolean isRootDir;
	//是否本地缓存的
	public boolean isDevListCache;

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
