/*
 * Holds the BannerInfo list; banners is not initialised, so it stays null until set.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 
* @ClassName: ResponseBannerBody
* @Description:《轮播信息消息体》
 */

public class ResponseBannerBody {

	public List<BannerInfo> banners;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
