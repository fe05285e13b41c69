/*
 * Length and frame rate of a local MP4 file (filled by Mp4StreamParser.GetMp4FileInfo).
 */
package com.Player.Source;

public class TMp4FileInfo {
	public int totaltime; // 总时长，毫秒
	public int totalframenum;
	public int fps;
}
