/*
 * One entry of the pre-school curriculum table.
 */
package com.Player.Source;

public class TCurriculumInfo {
	public String sCourseId = ""; // 课程ID
	public String sName = ""; // 课程名称
	public String sTime = ""; // 时间
	public String sWeekday = ""; // 星期
	public String sTeacher = ""; // 教师名称
}
