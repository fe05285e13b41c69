/*
 * Encrypts through a class that is looked up by name at runtime. It gets that class's singleton
 * through getInstance and calls its encryptRSAForBase64 with the method, key and message.
 */
package com.Player.web.websocket;

import java.lang.reflect.Method;

/**
 * 通过反射调用ES加密
 *
 */
public class RSAUtils2 {
	/**
	 * Returns "" when the class or method is missing or the call throws, because every exception
	 * is caught and printed.
	 */
	public static String encryptRSAForBase64(String method,String key,String msg) {
		String BASE_ORG_NAME = "com.cryptlib.tool.ESEncAndDecTool";
		String BASE_ESENC_FUN = "encryptRSAForBase64";
		String encrypted ="";
		try {
			Class<?> operations = Class.forName(BASE_ORG_NAME);
			Method getInstance = operations.getDeclaredMethod("getInstance");
			Object obj = getInstance.invoke(null);
			Method encryptMethod = operations.getDeclaredMethod(BASE_ESENC_FUN, String.class, String.class,String.class);
			encrypted = (String) encryptMethod.invoke(obj, method,key,msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}
}
