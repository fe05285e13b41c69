/*
 * One frame of a download.
 */
package com.Player.Source;

public class TDownFrame {
	public byte[] pFrameData; // 帧数据
	public int iFrameLen; // 帧长度
}
