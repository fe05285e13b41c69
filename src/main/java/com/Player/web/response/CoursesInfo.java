package com.Player.web.response;

import java.io.Serializable;

/**
 * 
* @ClassName: CoursesInfo
* @Description:《教授课程类》
 */

public class CoursesInfo implements Serializable {

	private static final long serialVersionUID = -4705009578117102138L;

	// 课程唯一标识
	public String id;
	// 课程名称
	public String name;
	// 课程时间
	public String time;
	// 课程内容
	public String content;
	// 时间段
	public String weekday;
	// 教师名称
	public String teacher;
	// 教师电话
	public String teacher_phone;
}
