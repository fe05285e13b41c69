/*
 * Description of one downloaded recording frame (filled by the natives; 0 is video, 1 audio).
 */
package com.Player.Source;

public class TMediaFrameInfo {
	public int iMediaType;
	public int iCodecId;
	public int iFrameType;
	public int iTimeStamp;
	public int iFrameLen;
}
