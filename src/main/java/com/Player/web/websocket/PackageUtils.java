/*
 * Returns the application package name of the given Context.
 */
package com.Player.web.websocket;

import android.content.Context;

public class PackageUtils {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
