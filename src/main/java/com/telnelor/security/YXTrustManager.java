/*
 * X509 trust manager that accepts a server only if its chain is non-empty, its auth type is RSA,
 * and YXTrust finds a pinned key in the chain.
 */
package com.telnelor.security;

import android.text.TextUtils;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class YXTrustManager implements X509TrustManager {

	private static final boolean DEFAULT_CHECK = false;

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Empty
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// DEFAULT_CHECK is false, so this branch always runs.
		if (!DEFAULT_CHECK) {
			if (chain == null || chain.length == 0) {
				// A null or empty chain throws IllegalArgumentException rather than
				// CertificateException.
				throw new IllegalArgumentException(
						"checkServerTrusted: X509Certificates: empty");
			}
			// The match ignores case, so "rsa" passes, while a longer name such as "ECDHE_RSA"
			// fails.
			if (TextUtils.isEmpty(authType)
					|| !authType.equalsIgnoreCase("RSA")) {
				throw new CertificateException(
						"checkServerTrusted: AuthType: empty or not RSA ");
			}
			if (!YXTrust.getInstance().checkServerTrusted(chain)) {
				throw new CertificateException(
						"checkServerTrusted: X509Certificates: not trusted");
			}
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

}
