/*
 * Pins certificates. init reads every certificate file in the "certs" asset folder and maps a host
 * derived from the file name to the hex of that certificate's public key. The check methods search
 * that map. The instance is a lazily created singleton, and until init has run the map is empty,
 * so no chain is trusted and no host is restricted.
 */
package com.telnelor.security;

import android.content.Context;

import com.telnelor.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

public final class YXTrust {

	private static YXTrust instance;

	public static YXTrust getInstance() {
		if (instance == null) {
			instance = new YXTrust();
		}
		return instance;
	}
	
	private YXTrust() {
		// Empty
	}

	public void init(Context context) {
		String[] certs = null;
		try {
			certs = context.getAssets().list(CERTS_PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (certs == null) {
			LogUtil.e(Tags.TRUST, "unable to list certs");
			return;
		}

		// A file that cannot be opened or parsed is skipped, and the rest still load.
		for (String cert : certs) {
			String host = entryToHost(cert);
			InputStream is = null;
			try {
				is = context.getAssets().open(CERTS_PATH + "/" + cert);
				add(host, is);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Walks the chain from the server's own certificate; a pinned key counts only where each
	 * certificate before it is signed by the next one.
	 */
	public boolean checkServerTrusted(X509Certificate[] certs) {
		// Any pinned key counts, whichever host it was filed under. An empty array returns false.
		for (int i = 0; i < certs.length; i++) {
			if (i > 0) {
				try {
					certs[i - 1].verify(certs[i].getPublicKey());
				} catch (Exception e) {
					return false;
				}
			}
			if (containPK(strOfPK(certs[i].getPublicKey()))) {
				return true;
			}
		}

		return false;
	}

	public boolean isHostRestricted(String host) {
		return containHost(host);
	}
	
	private boolean containPK(String pk) {
		for (String pinned : hostToPK.values()) {
			if (pinned.equalsIgnoreCase(pk)) {
				return true;
			}
		}

		return false;
	}
	
	private boolean containHost(String host) {
		for (String pinnedHost : hostToPK.keySet()) {
			if (pinnedHost.equalsIgnoreCase(host)) {
				return true;
			}
		}
		return false;
	}
	
	private void add(String host, InputStream is) {
		LogUtil.d(Tags.TRUST, "add " + host);
		PublicKey pk = loadPK(is);
		if (pk == null) {
			return;
		}
		// A later file that maps to the same host replaces the earlier key.
		hostToPK.put(host, strOfPK(pk));
	}

	private static final PublicKey loadPK(InputStream is) {
		X509Certificate cert = null;
		try {
			CertificateFactory factory = CertificateFactory
					.getInstance("X.509");
			cert = (X509Certificate) factory.generateCertificate(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cert != null ? cert.getPublicKey() : null;
	}

	private static final String strOfPK(PublicKey pk) {
		// Reads the encoded key as a positive number, which drops leading zero bytes: bytes 0x00
		// 0x0A give "a". Comparisons on this string ignore case.
		return new BigInteger(1, pk.getEncoded()).toString(16);
	}
	
	private static final String entryToHost(String entry) {
		// An entry named "a_b_c" becomes host "a.b.c".
		return entry.replace('_', '.');
	}

	private final Map<String, String> hostToPK = new HashMap<String, String>();

	private static final String CERTS_PATH = "certs";

}
