/*
 * One frame that FileDownloadParser's native parser hands back (in_iMediaType 0 is video).
 * iVideoCodecId 1..4; iAudioCodecId 1..8; iAudioSampleRate in kHz.
 */
package com.Player.Source;

public class FileStartCallback {
	public int in_iMediaType;
	public int in_dwBufLen;
	public byte[] in_pBuffer;
	public int iVideoCodecId;
	public int iAudioCodecId;
	public int iAudioSampleRate;
	public int iAudioChNum;
}
