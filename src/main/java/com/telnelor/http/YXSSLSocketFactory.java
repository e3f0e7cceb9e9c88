package com.telnelor.http;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https socket factory: the library's, checking certificates against the platform's trust store.
 */
public class YXSSLSocketFactory {

	public static SocketFactory getDefault() {
		return SSLSocketFactory.getSocketFactory();
	}
}
