/*
 * Statistics of the MP4 recording in progress (kept by DecodeDisplay.isRecord).
 */
package com.Player.Source;

public class Mp4RecordInfo {
	public long startTime;
	public long endTime;
	public int framesTotal;
	public long size;
	public int iVideoFrameRate;
}
