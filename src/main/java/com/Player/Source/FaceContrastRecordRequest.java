/*
 * Query of a device's face comparison records: a time range and a page of the result.
 */
package com.Player.Source;

public class FaceContrastRecordRequest {
	public TDateTime tBeginTime = new TDateTime(); // 开始时间
	public TDateTime tEndTime = new TDateTime(); // 结束时间
	public int iStartIndex; // 起始序号
	public int iMaxNum; // 最大条数
}
