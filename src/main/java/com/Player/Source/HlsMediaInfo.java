/*
 * Stream description of an HLS recording (filled by HlsDecode.HlsParseCreate). iRet > 0 is an error,
 * iMediaTime the length; codec ids: video 1 H.264, audio 1 AAC, 2 ADPCM, 3 G.711A.
 */
package com.Player.Source;

public class HlsMediaInfo {
	public boolean bHaveAudio;
	public boolean bHaveVideo;
	public int iRet;
	public int iMediaTime;
	public int iVideoCodecId;
	public int iVideoFrameRate;
	public int iAudioCodecId;
	public int iAudioSampleRate;
}
