/*
 * RSA helpers that encrypt and decrypt in blocks with RSA/ECB/PKCS1Padding and Base64-encode the
 * ciphertext for string use. Key strings come from a lazily created static NewAllStreamParser,
 * from an argument or from a constant. They are Base64-decoded and loaded as X.509 public or
 * PKCS#8 private keys, and native keys first have "-1-" replaced by carriage returns. Encryption
 * splits the input into 117-byte chunks and decryption into 128-byte chunks, concatenating the
 * output of each block. The local-data helpers encrypt with a public key and decrypt with the
 * private key. The net-data helpers use the same public key in both directions.
 */
package com.Player.web.websocket;

import com.stream.NewAllStreamParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RSAUtils {

	/** 加密算法RSA */
	private static String algorithm = "RSA";

	/**
	 * Shared by every helper and created by whichever helper runs first.
	 */
	public static NewAllStreamParser Newstreamparser = null;

	public static final int HTTP_ENCRYPT_NONE = 1;
	public static final int HTTP_ENCRYPT_RSA = 2;

	public static final int RSA_TYPE_NET_DATA_KEY = 0;
	public static final int RSA_TYPE_LOCAL_DATA_KEY = 1;

	/**
	 * 加密块大小，117 字节(即1024bits的情况),这个是RSA算法决定的
	 */
	private static final int ENCRYPT_BLOCK_SIZE = 117;// 1024位的key

	/**
	 * 解密块大小
	 */
	private static final int DECRYPT_BLOCK_SIZE = 128;
 

	/**
	 * 私钥解密
	 * 
	 * @param privateKey
	 *            私钥
	 * @param encryptedData
	 *            加密数据
	 * @return 明文
	 */
	public static byte[] decryptByPrivateKey(PrivateKey privateKey,
			byte[] encryptedData) throws Exception {
		// Each 128-byte ciphertext block, one RSA block for a 1024-bit key, is decrypted on its
		// own. For example, 256 input bytes are split at offsets 0 and 128. A shorter final block
		// is passed as is.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		int inputLen = encryptedData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段解密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > DECRYPT_BLOCK_SIZE) {
				cache = cipher.doFinal(encryptedData, offSet, DECRYPT_BLOCK_SIZE);
			} else {
				cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			// The offset is recomputed from the block count i rather than accumulated, giving 0,
			// 128, 256 and so on.
			offSet = i * DECRYPT_BLOCK_SIZE;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}

	/**
	 * 公钥解密
	 * 
	 * @param publicKey
	 *            公钥
	 * @param encryptedData
	 *            加密数据
	 * @return 明文
	 */
	public static byte[] decryptByPublicKey(PublicKey publicKey, byte[] encryptedData)
			throws Exception {
		// Same block loop as private-key decryption, but in decrypt mode with the public key. It
		// reverses data encrypted with the matching private key.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		int inputLen = encryptedData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段解密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > DECRYPT_BLOCK_SIZE) {
				cache = cipher.doFinal(encryptedData, offSet, DECRYPT_BLOCK_SIZE);
			} else {
				cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * DECRYPT_BLOCK_SIZE;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}

	/**
	 * 公钥加密
	 * 
	 * @param publicKey
	 *            公钥
	 * @param data
	 *            明文
	 * @return
	 * @throws Exception
	 *             加密过程中的异常信息
	 */
	public static byte[] encryptByPublicKey(PublicKey publicKey,
			byte[] data) throws Exception {

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// 117 is 128 minus the 11 bytes of PKCS#1 v1.5 padding for a 1024-bit key. For example,
		// 300 bytes split into 117, 117 and 66, giving 3 × 128 = 384 ciphertext bytes. Empty input
		// skips the loop and returns an empty array.
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 对数据分段加密
		int offSet = 0;
		byte[] cache;
		int i = 0;
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > ENCRYPT_BLOCK_SIZE) {
				cache = cipher.doFinal(data, offSet,
						ENCRYPT_BLOCK_SIZE);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * ENCRYPT_BLOCK_SIZE;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return encryptedData;
	}

	/**
	 * 从字符串中加载公钥
	 * 
	 * @param publicKeyStr
	 *            公钥数据字符串
	 * @throws Exception
	 *             加载公钥时产生的异常
	 */
	private static PublicKey parsePublicKey(String publicKeyStr)
			throws Exception {
		try {
			// Failures are reported as generic Exceptions: an unknown algorithm, an invalid key
			// spec, and a NullPointerException raised while decoding or parsing each get their own
			// message.
			byte[] buffer = Base64Utils.decode(publicKeyStr);
			KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			return (RSAPublicKey) keyFactory.generatePublic(keySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("无此算法");
		} catch (InvalidKeySpecException e) {
			throw new Exception("公钥非法");
		} catch (NullPointerException e) {
			throw new Exception("公钥数据为空");
		}
	}

	/**
	 * 从字符串中加载私钥<br>
	 * 加载时使用的是PKCS8EncodedKeySpec（PKCS#8编码的Key指令）。
	 * 
	 * @param privateKeyStr
	 * @return
	 * @throws Exception
	 */
	private static PrivateKey parsePrivateKey(String privateKeyStr)
			throws Exception {
		try {
			// The private key is read as PKCS#8-encoded bytes, unlike the X.509 form used for
			// public keys.
			byte[] buffer = Base64Utils.decode(privateKeyStr);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
			KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
			return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("无此算法");
		} catch (InvalidKeySpecException e) {
			throw new Exception("私钥非法");
		} catch (NullPointerException e) {
			throw new Exception("私钥数据为空");
		}
	}

	/**
	 * 从输入流中加载公钥
	 * 
	 * @param in
	 *            公钥输入流
	 * @throws Exception
	 *             加载公钥时产生的异常
	 */
	private static PublicKey readPublicKey(InputStream in) throws Exception {
		try {
			// A stream read IOException and a NullPointerException from a null stream are each
			// reported with their own message. Parse errors from parsePublicKey pass through
			// unchanged.
			return parsePublicKey(readKeyString(in));
		} catch (IOException e) {
			throw new Exception("公钥数据流读取错误");
		} catch (NullPointerException e) {
			throw new Exception("公钥输入流为空");
		}
	}

	/**
	 * 从输入流中加载私钥
	 * 
	 * @param in
	 *            私钥输入流
	 * @return 私钥
	 * @throws Exception
	 */
	private static PrivateKey readPrivateKey(InputStream in) throws Exception {
		try {
			return parsePrivateKey(readKeyString(in));
		} catch (IOException e) {
			throw new Exception("私钥数据读取错误");
		} catch (NullPointerException e) {
			throw new Exception("私钥输入流为空");
		}
	}

	private static String readKeyString(InputStream in) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String readLine = null;
		StringBuilder sb = new StringBuilder();
		while ((readLine = br.readLine()) != null) {
			// Lines that start with '-', such as PEM BEGIN and END markers, are skipped. The kept
			// lines are joined with '\r', the same separator that the "-1-" replacement produces.
			if (readLine.charAt(0) == '-') {
				continue;
			} else {
				sb.append(readLine);
				sb.append('\r');
			}
		}

		return sb.toString();
	}

	/**
	 * 打印公钥信息
	 * 
	 * @param publicKey
	 */
	private static void printPublicKey(PublicKey publicKey) {
		// Prints the bit lengths and values of the modulus and public exponent to standard output.
		RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
		System.out.println("----------RSAPublicKey----------");
		System.out.println("Modulus.length="
				+ rsaPublicKey.getModulus().bitLength());
		System.out.println("Modulus=" + rsaPublicKey.getModulus().toString());
		System.out.println("PublicExponent.length="
				+ rsaPublicKey.getPublicExponent().bitLength());
		System.out.println("PublicExponent="
				+ rsaPublicKey.getPublicExponent().toString());
	}

	/**
	 * 打印私钥信息
	 * 
	 * @param privateKey
	 */
	private static void printPrivateKey(PrivateKey privateKey) {
		// Prints the bit lengths and values of the modulus and private exponent to standard
		// output.
		RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) privateKey;
		System.out.println("----------RSAPrivateKey ----------");
		System.out.println("Modulus.length="
				+ rsaPrivateKey.getModulus().bitLength());
		System.out.println("Modulus=" + rsaPrivateKey.getModulus().toString());
		System.out.println("PrivateExponent.length="
				+ rsaPrivateKey.getPrivateExponent().bitLength());
		System.out.println("PrivatecExponent="
				+ rsaPrivateKey.getPrivateExponent().toString());
	}

	public static String localDataEncryptWithRSA(String plainData)
			throws Exception {
		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		String localDataRsaPublicKey = Newstreamparser
				.GetLocalDataRsaPublicKey();
		// The native key string uses "-1-" as its line separator, so it is restored to '\r' before
		// parsing.
		PublicKey publicKey = parsePublicKey(localDataRsaPublicKey.replace(
				"-1-", "\r"));
		// getBytes() uses the platform default charset, so decryption must decode with the same
		// charset.
		byte[] encryptedData = encryptByPublicKey(publicKey,
				plainData.getBytes());

		String RSAstr = Base64Utils.encode(encryptedData);

		return RSAstr;
	}

	public static String localDataEncryptWithRSA(String plainData,
			String key) throws Exception {
		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		// The supplied key is parsed as given, with no "-1-" replacement.
		PublicKey publicKey = parsePublicKey(key);
		byte[] encryptedData = encryptByPublicKey(publicKey,
				plainData.getBytes());

		String localDataEncryptRSAstr = Base64Utils.encode(encryptedData);

		return localDataEncryptRSAstr;
	}

	public static String localDataEncryptWithRSASCS(String plainData)
			throws Exception {
		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		// This constant key uses '\n' separators rather than '\r' and is parsed the same way.
		String localDataRsaPublicKey = "MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgHNfCqFXNMTpJaFwQdgFBhnRLBPi"
				+ "\nZS3aKgcqHFA0Z6kq/XsPWcdivKXGlOzBOwPC8GF09bmgHTdvirAn2LSiIPk7+w2m"
				+ "\nC6zgNEAInwNbd2vvacktY3JUlvr6Qw8wat6nK9eB2vbM/mEWc/NdvxEvW4K5oso9"
				+ "\nCqvG1TLxVrhEi8tPAgMBAAE=";
		PublicKey publicKey = parsePublicKey(localDataRsaPublicKey);
		byte[] encryptedData = encryptByPublicKey(publicKey,
				plainData.getBytes());

		String RSAstr = Base64Utils.encode(encryptedData);

		return RSAstr;
	}

	public static String localDataDecryptWithRSA(String encryedData)
			throws Exception {
		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		// Reverses localDataEncryptWithRSA: Base64-decode, decrypt with the native private key,
		// then decode the bytes with the default charset.
		String localDataRsaPrivateKey = Newstreamparser
				.GetLocalDataRsaPrivateKey();
		PrivateKey privateKey = parsePrivateKey(localDataRsaPrivateKey.replace(
				"-1-", "\r"));
		byte[] decryptData = decryptByPrivateKey(privateKey,
				Base64Utils.decode(encryedData));

		String decryptDataString = new String(decryptData);

		return decryptDataString;
	}

	public static String NetDataEncryptWithRSA(String plainData)
			throws Exception {
		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		// Net-data encryption uses the native net-data public key, not the local-data one.
		String localDataRsaPublicKey = Newstreamparser.GetNetDataRsaPublicKey();
		PublicKey publicKey = parsePublicKey(localDataRsaPublicKey.replace(
				"-1-", "\r"));
		byte[] encryptedData = encryptByPublicKey(publicKey,
				plainData.getBytes());
		String RSAstr = Base64Utils.encode(encryptedData);

		return RSAstr;
	}

	public static String NetDataDecryptWithRSA(String encryedData)
			throws Exception {
		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		// Decrypts with the net-data public key, so it reads data that was encrypted with the
		// matching private key.
		String localDataRsaPublicKey = Newstreamparser.GetNetDataRsaPublicKey();
		PublicKey publicKey = parsePublicKey(localDataRsaPublicKey.replace(
				"-1-", "\r"));
		byte[] decryptData = decryptByPublicKey(publicKey,
				Base64Utils.decode(encryedData));

		String decryptDataString = new String(decryptData);

		return decryptDataString;
	}
}
