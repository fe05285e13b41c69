/*
 * Attendance records of a device, built by the native side.
 */
package com.Player.Source;

import java.util.ArrayList;

public class AttendRecordResponse {
	public int ret; // 结果
	public int iTotalNum; // 总条数
	public ArrayList<Record> records = new ArrayList<Record>();

	public static class Record {
		public int iUserId; // 用户ID
		public String sUserName = ""; // 用户名
		public TDateTime tTime = new TDateTime(); // 打卡时间
	}
}
