/*
 * X509 trust manager whose server check defers to the platform's default trust managers.
 */
package com.telnelor.security;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DefaultTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Empty
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // A factory initialised with a null KeyStore uses the system default trust store, and it
        // is rebuilt on every call. Every returned manager must accept the chain. Any failure,
        // including a manager that fails the X509 cast, is rethrown as CertificateException.
        try {
            TrustManagerFactory factory
                    = TrustManagerFactory.getInstance("X509");
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                ((X509TrustManager) tm).checkServerTrusted(chain, authType);
            }
        } catch (Exception e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

}
