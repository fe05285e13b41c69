/*
 * Builds the identifiers and encrypted strings the client sends: MD5-based user and device ids,
 * AES/CBC-encrypted request keys and passwords written as uppercase hex, and an RSA variant
 * through RSAUtils. encryptBytes and decryptBytes use the seed's bytes directly as the AES key and
 * take the IV from getIvKey. The key and password builders swallow failures and return an empty
 * string.
 */
package com.Player.web.websocket;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptionUtil {
	/**
	 * Renaming this field breaks getIvKey and with it every encrypt and decrypt call; its bytes
	 * must number 16 to serve as the AES/CBC IV.
	 */
	private static final String a = "0000000000000000";//CBC初始向量，getIvKey按字段名通过反射读取
	private static final String lineBreak = "\r\n";
	private static final String separator = "|";
	private static final String transformation = "AES/CBC/PKCS7Padding";
	/**
	 * Uppercase digits, so toHex output is uppercase, e.g. byte 0xAB becomes "AB"; toByte accepts
	 * either case.
	 */
	private static final String hexDigits = "0123456789ABCDEF";

	
	/**
	 * @param custom_flag
	 * @param client_type
	 * @param client_id
	 * @return
	 */
	 public static String encryptUser(String custom_flag, int client_type, String client_id)
	  {
	
	    // Keeps characters 8 to 28 of the MD5 text, 21 in all; the digest string must have at
	    // least 29 characters or substring throws.
	    String str = MD5Util.stringToMD5(custom_flag + separator + client_id + separator + client_type).substring(8, 29);
	    // Short flags are left-padded so that five trailing characters exist: "ab" becomes
	    // "1000000ab" and yields "000ab", while "ABCDEFG" yields "CDEFG".
	    if (custom_flag.length() <= 5)
	      custom_flag = "1000000" + custom_flag;
	    String str1 = custom_flag.substring(custom_flag.length() - 5);
	    // With client type 3 the id is "uid3" followed by the 21 hash characters and the five flag
	    // characters, 30 characters in total.
	    str = "uid" + client_type + str + str1;
	    return str;
	  }
	 
	/**
	 * Joins the seven fields with CRLF and no trailing break, then AES-encrypts that text under
	 * the MD5 of currentTime, CRLF and header_v; any cipher failure returns an empty string.
	 */
	public static String encryptRequestKey(String api_ver, String app_id, String app_key, String app_version,
			int client_type, String client_id, String header_v, String currentTime,String no_login_mode) {
		StringBuffer valueSbf = new StringBuffer("");
		valueSbf.append(api_ver);
		valueSbf.append(lineBreak);
		valueSbf.append(app_id);
		valueSbf.append(lineBreak);//0x0D = \r(回车) ,0x0A = \n(换行),\r\n为windows下的换行
		valueSbf.append(app_key);
		valueSbf.append(lineBreak);
		valueSbf.append(app_version);
		valueSbf.append(lineBreak);
		valueSbf.append(client_type);
		valueSbf.append(lineBreak);
		valueSbf.append(client_id);
		valueSbf.append(lineBreak);
		valueSbf.append(no_login_mode);
		
		String encryptPassword = "";
		String password = MD5Util.stringToMD5(currentTime+lineBreak+header_v);
		try {
			encryptPassword = encrypt(password, valueSbf.toString());
			Log.d("encryptRequestKey", "encryptPassword:"+encryptPassword + ",size:"
					+ encryptPassword.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptPassword;
		 
	}

	public static String getIvKey() throws NoSuchFieldException, IllegalAccessException {
		Field field1 = AesEncryptionUtil.class.getDeclaredField("a");
		return (String) field1.get(null);
	}

	/**
	 * @param custom_flag
	 * @param client_type
	 * @param client_id
	 * @param node_id
	 * @param umid
	 * @param ch
	 * @return
	 */
	public static String encryptDevId(String custom_flag, int client_type, String client_id, String node_id,
			String umid, int ch) {

		// Hashes the flag, client, node, umid and channel joined by "|", with client_type appended
		// straight after ch, e.g. ch 1 and type 3 end the input in "|13".
		String str = MD5Util.stringToMD5(custom_flag + separator + client_id + separator + node_id
				+ separator + umid + separator + ch + client_type).substring(8, 29);
		if (custom_flag.length() <= 5)
			custom_flag = "1000000" + custom_flag;
		String str1 = custom_flag.substring(custom_flag.length() - 5);
		// Same layout as encryptUser but with the prefix "did", e.g. "did3" followed by 21 hash
		// characters and five flag characters.
		String devId = "did" + client_type + str + str1;
		System.out.println("encryptDevId:" + devId + ",length=" + devId.length());
		return devId;
	}
	
	/**
	 * @param custom_flag
	 * @param client_type
	 * @param client_id
	 * @param node_type
	 * @param node_id
	 * @param umid
	 * @param ch
	 * @return
	 */
	public static String encryptDevId(String custom_flag, int client_type, String client_id, int node_type, String node_id,
			String umid, int ch) {

		// Differs from the other overload only by putting node_type between umid and ch in the
		// hashed text, so the two overloads give different ids for the same node.
		String str = MD5Util.stringToMD5(custom_flag + separator + client_id + separator + node_id
				+ separator + umid + separator + node_type + separator + ch + client_type).substring(8, 29);
		if (custom_flag.length() <= 5)
			custom_flag = "1000000" + custom_flag;
		String str1 = custom_flag.substring(custom_flag.length() - 5);
		String devId = "did" + client_type + str + str1;
		System.out.println("encryptDevId:" + devId + ",length=" + devId.length());
		return devId;
	}


	
	/**
	 * The key is the MD5 of flag, type and client id joined by CRLF. The plaintext starts with the
	 * current epoch seconds, e.g. 100 seconds and password "pw" encrypt "100\r\npw", so the result
	 * changes from one second to the next.
	 */
	public static String encryptPassword(String custom_flag, int client_type, String client_id, String password) {
		String key = MD5Util.stringToMD5(custom_flag + lineBreak + client_type + lineBreak + client_id);
		long seconds = System.currentTimeMillis() / 1000L;
		String timedPassword = Long.toString(seconds) + lineBreak + password;

		String encryptPassword = "";
		try {
			encryptPassword = encrypt(key, timedPassword);
			Log.d("encryptPassword", "encryptPassword:" + encryptPassword + ",size:" + encryptPassword.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptPassword;
	}

	private static IvParameterSpec createIv(String ivString) {
		return new IvParameterSpec(ivString.getBytes());
	}


	/**
	 * Both strings use the default charset and the result is uppercase hex; the seed's bytes must
	 * number 16, 24 or 32 to form an AES key, or init throws.
	 */
	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] result = encryptBytes(seed.getBytes(), cleartext.getBytes());
		return toHex(result);
	}
	
	public static byte[] encrypt2(String seed, String cleartext) throws Exception {
		return encryptBytes(seed.getBytes(), cleartext.getBytes());
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		byte[] result = decryptBytes(seed.getBytes(), toByte(encrypted));
		return new String(result);
	}

	/**
	 * Reads two hex digits per byte and ignores an odd trailing digit; "0aFF" gives 0x0A and 0xFF
	 * (stored as -1), and a non-hex pair throws NumberFormatException.
	 */
	public static byte[] toByte(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		return result;
	}

	/**
	 * 初始化加密密钥，加密时的随机数的生成算法:SHA1PRNG
	 * @param seed
	 * @return
	 * @throws Exception
	 */
	private static byte[] generateKeyBytes(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom securityRandom=null;
		if (Build.VERSION.SDK_INT >= 17) {
			 securityRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		} else {
			 securityRandom = SecureRandom.getInstance("SHA1PRNG");
		}
		securityRandom.setSeed(seed);
		kgen.init(256, securityRandom);
		SecretKey skey = kgen.generateKey();
		byte[] enCodeFormat = skey.getEncoded();
		return enCodeFormat;
	}

	/**
	 * AES加密<br>
	 * 算法/模式/补码方式:AES/CBC/PKCS7Padding
	 * @param seed
	 * @param cleartext
	 * @return
	 * @throws Exception
	 */
	private static byte[] encryptBytes(byte[] seed, byte[] cleartext) throws Exception {
		SecretKeySpec secKey = new SecretKeySpec(seed, "AES");
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.ENCRYPT_MODE, secKey, createIv(getIvKey()));
		return cipher.doFinal(cleartext);
	}

	private static byte[] decryptBytes(byte[] seed, byte[] cleartext) throws Exception {
		SecretKeySpec secKey = new SecretKeySpec(seed, "AES");
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.DECRYPT_MODE, secKey, createIv(getIvKey()));
		return cipher.doFinal(cleartext);
	}

	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	public static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++)
			appendHexByte(result, buf[i]);
		return result.toString();
	}

	private static void appendHexByte(StringBuffer buf, byte b) {
		// The shift sign-extends negative bytes, so the 0xF mask keeps only the nibble, e.g. -1
		// (0xFF) gives "FF".
		buf.append(hexDigits.charAt(0xF & b >> 4)).append(hexDigits.charAt(0xF & b));
	}

	/**
	 * RSA加密密码:"user_id\r\npassword\r\ntime().tostring()"
	 * @param userId
	 * @param password
	 * @return
	 */
	public static String encryptPasswordSCS(String userId, String password) {
		// The plaintext is user id, password and epoch seconds separated by CRLF; an exception
		// from RSAUtils is printed and an empty string is returned.
		String encryptPassword = userId + "\r\n" + password + "\r\n" + System.currentTimeMillis() / 1000;
		String encryptUser = "";
		try {
			encryptUser = RSAUtils.localDataEncryptWithRSASCS(encryptPassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptUser;
	}
}
