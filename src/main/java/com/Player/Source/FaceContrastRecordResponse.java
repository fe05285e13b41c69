/*
 * Face comparison records of a device, built by the native side; PlayerClient also builds one to
 * hand back only an error code in ret.
 */
package com.Player.Source;

import java.util.ArrayList;

public class FaceContrastRecordResponse {
	public int ret; // 结果
	public int iTotalNum; // 总条数
	public ArrayList<Record> records = new ArrayList<Record>();

	public static class Record {
		public int iUserId; // 用户ID
		public String sUserName = ""; // 用户名
		public int iSimilarity; // 相似度
		public TDateTime tTime = new TDateTime(); // 抓拍时间
	}
}
