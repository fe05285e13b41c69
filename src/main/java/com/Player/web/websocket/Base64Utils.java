/*
 * Thin static wrappers over android.util.Base64 that fix the flags each direction uses.
 */
package com.Player.web.websocket;

import android.util.Base64;

public class Base64Utils {

	/** 解码，忽略其中的\r\n等换行 */
	public static byte[] decode(String base64) {
		return Base64.decode(base64, Base64.DEFAULT);
	}

	/** 编码为单行字符串 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
