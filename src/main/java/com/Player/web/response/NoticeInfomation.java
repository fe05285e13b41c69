package com.Player.web.response;

import java.io.Serializable;

/**
 * 
* @ClassName: NoticeInfomation
* @Description:《公告信息类》
 */

public class NoticeInfomation implements Serializable {

	private static final long serialVersionUID = 3603490878359320311L;

	// 公告唯一标识
	public String id;
	// 公告标题
	public String title;
	// 公告时间
	public String time;
	// 公告内容
	public String content;
}
