package com.Player.web.response;

import java.io.Serializable;

/**
 * 
* @ClassName: CookbookInfo
* @Description:《教授食谱信息类》
 */

public class CookbookInfo implements Serializable {

	private static final long serialVersionUID = 6024160170470373595L;

	// 食谱唯一标识
	public String id;
	// 食谱名称
	public String name;
	// 食谱时间
	public String time;
	// 食谱内容
	public String content;
	// 时间段
	public String weekday;
	// 大图
	public String big_pic;
	// 小图
	public String small_pic;
}
