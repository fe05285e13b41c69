/*
 * Serializable value object describing the video streams a device supports: how many streams there
 * are, plus a resolution string and a type string for the main and sub streams.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevCodeSuport implements Serializable {

	private static final long serialVersionUID = 5871952944666566728L;

	public int iStreamNum; // 码流个数

	public String mainResolutionSuport; // 主码流分辨率
	public String subResolutionSuport; // 子码流分辨率

	public String mainStreamType; // 主码流类型
	public String subStreamType; // 子码流类型

	@Override
	public String toString() {
		// Builds a one-line debug string listing every field by name; unset strings print as
		// "null" because none has a default.
		return "TDevCodeSuport [iStreamNum=" + iStreamNum
				+ ", mainResolutionSuport=" + mainResolutionSuport
				+ ", subResolutionSuport=" + subResolutionSuport
				+ ", mainStreamType=" + mainStreamType + ", subStreamType="
				+ subStreamType + "]";
	}

}
