/*
 * Turns an encrypted QR code string into text through the native parser. It returns an empty
 * string, never null, when the native call gives null.
 */
package com.Player.web.websocket;

import com.stream.NewAllStreamParser;

public class QrcodeEncUtil {
	public static String decrypt(String encryPassword) {
		String RetString = NewAllStreamParser.GetQrcodeInfo(encryPassword);
		String decryPassword;
		if (RetString == null) {
			decryPassword = "";
		} else {
			decryPassword = RetString;
		}
		return decryPassword;
	}
}
