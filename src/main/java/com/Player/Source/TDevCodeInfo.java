/*
 * Encoding settings of one channel and stream.
 */
package com.Player.Source;

public class TDevCodeInfo {
	public int iChNo; // 通道号
	public int iStreamNo; // 码流号
	public String sResolution = ""; // 分辨率
	public int iFrameRate; // 帧率
	public int iBitRateType; // 码率类型
	public int iBitRate; // 码率(kbps)

	@Override
	public String toString() {
		return "TDevCodeInfo [iChNo=" + iChNo + ", iStreamNo=" + iStreamNo
				+ ", sResolution=" + sResolution + ", iFrameRate=" + iFrameRate
				+ ", iBitRateType=" + iBitRateType + ", iBitRate=" + iBitRate + "]";
	}
}
