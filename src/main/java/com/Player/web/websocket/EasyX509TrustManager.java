/*
 * Wraps the platform's default X509 trust manager, built from the given keystore, and forwards
 * client checks, server checks and the accepted-issuer list to it.
 */
package com.Player.web.websocket;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 信任keystore（null为系统默认）中的证书，单个证书（有效期内）同样需经keystore校验
 */
public class EasyX509TrustManager implements X509TrustManager {
	private X509TrustManager standardTrustManager;

	public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keystore);
		// Keeps the first X509TrustManager the factory yields. If there is none, the loop falls
		// through to the exception, so a constructed instance always has a delegate.
		for (TrustManager trustManager : factory.getTrustManagers()) {
			if (trustManager instanceof X509TrustManager) {
				standardTrustManager = (X509TrustManager) trustManager;
				return;
			}
		}
		throw new NoSuchAlgorithmException("no X509TrustManager");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		standardTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A lone certificate first has its validity dates checked, which throws a
		// CertificateException subclass when it is expired or not yet valid. Longer chains, and
		// null, go straight to the delegate.
		if (chain != null && chain.length == 1) {
			chain[0].checkValidity();
			standardTrustManager.checkServerTrusted(chain, authType);
		} else {
			standardTrustManager.checkServerTrusted(chain, authType);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return standardTrustManager.getAcceptedIssuers();
	}
}
