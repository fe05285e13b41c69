/*
 * Sends debug and error messages through LogOut, all under the single tag LogUtil.
 */
package com.Player.Core.Utils;

import com.Player.Source.LogOut;

public class LogUtil {
	static String logTag = "LogUtil";

	public static void LOGD(String content) {
		LogOut.d(logTag, content);
	}

	public static void LOGE(String content) {
		LogOut.e(logTag, content);
	}
}
