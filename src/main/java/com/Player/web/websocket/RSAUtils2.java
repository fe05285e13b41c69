package com.Player.web.websocket;

import java.lang.reflect.Method;

/**
 * 通过反射调用ES加密
 *
 */
public class RSAUtils2 {
	public static String encryptRSAForBase64(String method,String key,String msg) {
		String BASE_ORG_NAME = "com.cryptlib.tool.ESEncAndDecTool";
		String BASE_ESENC_FUN = "encryptRSAForBase64";
		String EncrtpyMesGE ="";
		try {
			Class<?> operations = Class.forName(BASE_ORG_NAME);
			Method getUserInfoEnv = operations.getDeclaredMethod("getInstance");
			Object obj = getUserInfoEnv.invoke(null);
			Method encToOptUs = operations.getDeclaredMethod(BASE_ESENC_FUN, String.class, String.class,String.class);
			EncrtpyMesGE = (String) encToOptUs.invoke(obj, method,key,msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return EncrtpyMesGE;
	}
}
