/*
 * Serializable pair holding a video channel number and the path of the snapshot image taken from
 * it.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevSnapShot implements Serializable {

	private static final long serialVersionUID = 102880335276107273L;

	public int i_iChNo; // 视频通道号
	public String o_sPicUrl; // 截图文件路径

	@Override
	public String toString() {
		return "TDevSnapShot [i_iChNo=" + i_iChNo + ", o_sPicUrl="
				+ o_sPicUrl + "]";
	}

}
