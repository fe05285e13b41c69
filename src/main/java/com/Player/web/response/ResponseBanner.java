/*
 * Banner reply: ResponseCommon's header and isLocalLogin plus a body of BannerInfo entries,
 * serialised with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * 
* @ClassName: ResponseBanner
* @Description:《app端轮播信息通用回复类》
 */

public class ResponseBanner extends ResponseCommon {

	private static final long serialVersionUID = -4524482133527206281L;

	public ResponseBannerBody b;

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
