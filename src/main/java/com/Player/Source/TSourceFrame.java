/*
 * One audio or video frame handed out by a source (filled by the stream parsers' natives).
 * EncodeType: video 0 H.264, 1, 2/3 MJPEG, 4 H.265; audio 10 PCM, 11 G.711A, 12 AMR-NB, 13 AMR-WB,
 * 15 ADPCM, 16 DJ ADPCM, 17 AAC. Framekind 1 is an I-frame; iFrameFlag 1 is an error, 2 the end.
 */
package com.Player.Source;

public class TSourceFrame {
	public int EncodeType;
	public int Framekind;
	public byte[] iData;
	public int iLen;
	public int iPTS;
	public int dwPlayPos;
	public int iVideoWidth;
	public int iVideoHeight;
	public int iVideoFrameRate;
	public int iAudioSampleRate;
	public int iFrameFlag;
	public int iStatue;
	public int nParam1; // 设备版本号
	public int nParam2; // 电量
}
