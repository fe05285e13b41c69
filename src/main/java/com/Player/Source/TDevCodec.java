/*
 * Encoder settings of one channel and stream (filled and read by the natives).
 */
package com.Player.Source;

public class TDevCodec {
	public int iChNo;
	public int iStreamNo;
	public int iVideoCodecId;
	public int iVideoWidth;
	public int iVideoHeight;
	public int iFrameRate;
	public int iBitRate;
	public int iAudioCodecId;
}
