/*
 * Reads phone and system facts from Build, Locale and TelephonyManager; each method is static and
 * stands alone.
 */
package com.Player.Core.Utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class SystemUtil {

	/** 手机厂商 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	/** 手机型号 */
	public static String getSystemModel() {
		return Build.MODEL;
	}

	/** 系统语言 */
	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** Android系统版本号 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** IMEI，没有权限或取不到时返回"" */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing telephony service and a null id both end as an empty string, so callers
			// get no null.
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** API版本号 */
	public static int getSdkAPILevel() {
		return Build.VERSION.SDK_INT;
	}
}
