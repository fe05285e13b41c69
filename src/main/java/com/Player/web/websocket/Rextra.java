/*
 * Builds the encrypted key that is attached to requests, together with the millisecond timestamp
 * used in that key.
 */
package com.Player.web.websocket;

import android.content.Context;

public class Rextra {
	public String k;
	
	/**
	 * The timestamp is fixed when the object is created and is encrypted into k, so k and t always
	 * match each other.
	 */
	public String t = String.valueOf(System.currentTimeMillis());

	
	/**
	 * 生成请求附加的加密key
	 * 
	 * @param context
	 * @param header_v
	 * @param no_login_mode
	 * @param ver_api
	 * @param ver_sdk
	 */
	public Rextra(Context context, int header_v, int no_login_mode, String ver_api, String ver_sdk) {
		// Combines the static WebRequest client settings with the app package name taken from the
		// context.
		k = AesEncryptionUtil.encryptRequestKey(ver_api, WebRequest.aCustomFlag, PackageUtils.getPackageName(context),
				ver_sdk, WebRequest.aClientType, WebRequest.aClientId, String.valueOf(header_v), t, String.valueOf(no_login_mode));
	}
}
