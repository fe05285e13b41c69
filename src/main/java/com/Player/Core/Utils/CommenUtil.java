/*
 * Static helpers for strings, bitmaps and storage paths; the package directory is built on
 * whichever root getExternalStorageFile picks.
 */
package com.Player.Core.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

public class CommenUtil {

	/**
	 * 去掉字符串中的空格、回车、换行和制表符，null返回""
	 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		// The pattern removes every run of whitespace, so " a \n b " becomes "ab".
		return str.replaceAll("\\s+", "");
	}

	public static Bitmap getBitmapFromByte(byte[] data) {
		if (data == null || data.length == 0) {
			// An empty array gives null without decoding; decodeByteArray also gives null for
			// bytes it cannot decode.
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 外部存储根目录，没有挂载时使用应用私有目录
	 */
	public static String getExternalStorageFile(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * 外部存储下以包名命名的目录
	 */
	public static String getExternalStorageFileRelatedPackageName(Context context) {
		return getExternalStorageFile(context) + "/" + context.getPackageName();
	}
}
