/*
 * Builds Apache HttpClient instances tuned for different kinds of traffic, each one a
 * YXHttpClient, so YXHttpHeaders adds its custom header to every request. Most service clients
 * come from makeYX, and they differ only in the TrafficStat tag and the connect timeout. The
 * resource, upgrade and util builders set their own timeouts, schemes and retry rules. Builders
 * that register a tagged scheme open their http connections through AppProfile's traffic-stats
 * socket factory under that tag.
 */
package com.telnelor.http;

import com.telnelor.common.AppProfile;
import com.telnelor.stat.TrafficStat;
import com.telnelor.utils.NetworkUtil;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class YXHttpClientFactory {
	/**
	 * The 10 000 ms connect timeout used by the makeYX clients that don't ask for 30 000 ms.
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT_MS = 10 * 1000;

	/**
	 * Sets 15 s connect and read timeouts but passes no connection manager, so DefaultHttpClient's
	 * own connection setup applies.
	 */
	public static AbstractHttpClient makeLBS() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(httpParams, 1000 * 15);
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 15);
		return new YXHttpClient(httpParams);
	}

	/**
	 * Upload client with 20 s timeouts, HTTP/1.1, an 8192-byte socket buffer and only plain http
	 * on port 80 under the MAIN_RES_UP tag. Its retry rules come from ResUploadRetryHandler, not
	 * from the default handler.
	 */
	public static AbstractHttpClient makeResUp() {
		HttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// No need to use nagle algorithm
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", AppProfile.getTrafficStats()
				.statSocketFactory(TrafficStat.Tag.MAIN_RES_UP), 80));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		AbstractHttpClient httpClient = new YXHttpClient(cm, httpParams);
		httpClient.setHttpRequestRetryHandler(new ResUploadRetryHandler());
		return httpClient;
	}

	/**
	 * Download client like makeResUp, but with 30 s timeouts and an https scheme on port 443 that
	 * uses the standard SSLSocketFactory rather than the traffic-stats factory.
	 */
	public static AbstractHttpClient makeResDown() {
		HttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// No need to use nagle algorithm
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", AppProfile.getTrafficStats()
				.statSocketFactory(TrafficStat.Tag.MAIN_RES_DL), 80));
		schemeRegistry.register(new Scheme("https", 
				SSLSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		AbstractHttpClient httpClient = new YXHttpClient(cm, httpParams);
		// Retries a failed request up to 3 times on I/O errors, but not once the request has been
		// fully sent.
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, false));
		return httpClient;
	}
	
	public static AbstractHttpClient makeSnsRes(){
		BasicHttpParams basicHttpParams = new BasicHttpParams();

		// Pooled connections are reused without first being checked for staleness. A connection
		// the server has closed then fails on use, and the retry handler set below handles that.
		HttpConnectionParams.setStaleCheckingEnabled(basicHttpParams, false);
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 60000);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 60000);

		HttpConnectionParams.setSocketBufferSize(basicHttpParams, 8192);
		HttpProtocolParams.setUserAgent(basicHttpParams, "YIXIN-ANDROID-SNS");
		HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_1);
		// At most 3 connections are open at once across all routes.
		ConnManagerParams.setMaxTotalConnections(basicHttpParams, 3);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", AppProfile.getTrafficStats()
				.statSocketFactory(TrafficStat.Tag.SNS_RES), 80));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(
				basicHttpParams, schemeRegistry);
		AbstractHttpClient httpClient = new YXHttpClient(cm, basicHttpParams);
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, false));
		return httpClient;
	}
	
	/**
	 * Uses a 30 000 ms connect timeout rather than the 10 000 ms default; makeIlook and
	 * makeIlookImage do the same.
	 */
	public static AbstractHttpClient makeSnsData(){
		return makeYX(TrafficStat.Tag.SNS_DATA, 1000 * 30);
	}
	public static AbstractHttpClient makeFavorite() {
		return makeYX(TrafficStat.Tag.FAVORITE, DEFAULT_CONNECTION_TIMEOUT_MS);
	}
	public static AbstractHttpClient makeSticker() {
		return makeYX(TrafficStat.Tag.STICKER, DEFAULT_CONNECTION_TIMEOUT_MS);
	}
	public static AbstractHttpClient makeMap() {
		return makeYX(TrafficStat.Tag.MAP, DEFAULT_CONNECTION_TIMEOUT_MS);
	}
	public static AbstractHttpClient makeGame() {
		return makeYX(TrafficStat.Tag.GAME, DEFAULT_CONNECTION_TIMEOUT_MS);
	}
	public static AbstractHttpClient makeAsk(){
		return makeYX(TrafficStat.Tag.ASK, DEFAULT_CONNECTION_TIMEOUT_MS);
	}
	public static AbstractHttpClient makeCarpool(){
		return makeYX(TrafficStat.Tag.CARPOOL, DEFAULT_CONNECTION_TIMEOUT_MS);
	}
	public static AbstractHttpClient makeMeet(){
		return makeYX(TrafficStat.Tag.MEET, DEFAULT_CONNECTION_TIMEOUT_MS);
	}
	public static AbstractHttpClient makeShow(){
		return makeYX(TrafficStat.Tag.SHOW, DEFAULT_CONNECTION_TIMEOUT_MS);
	}
	public static AbstractHttpClient makeIlook() {
		return makeYX(TrafficStat.Tag.ILOOK, 1000 * 30);
	}
	public static AbstractHttpClient makeIlookImage() {
		return makeYX(TrafficStat.Tag.ILOOK_IMAGE, 1000 * 30);
	}
	/**
	 * Shared builder with a 30 s read timeout, the caller's connect timeout, at most 3 pooled
	 * connections and HTTP/1.1. Only the http scheme on port 80 is registered, so these clients
	 * handle http urls only.
	 */
	private static AbstractHttpClient makeYX(TrafficStat.Tag tag, int connectionTimeout) {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(httpParams, 1000 * 30);
		HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);
		// Clearing DEFAULT_PROXY makes requests connect directly unless NetworkUtil says the
		// current network needs a proxy.
		if (!NetworkUtil.isNeedSetProxyForNetRequest()) {
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
		}
		// Increase max total connection to 3.
		ConnManagerParams.setMaxTotalConnections(httpParams, 3);
		// Set the specified protocol version.
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http",
				AppProfile.getTrafficStats().statSocketFactory(tag), 80));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		AbstractHttpClient httpClient = new YXHttpClient(cm, httpParams);
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, false));
		return httpClient;
	}

	/**
	 * Sets no retry handler, so the client keeps its default one.
	 */
	public static AbstractHttpClient makeUpgrade() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(httpParams, 1000 * 30);
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 30);
		// Set the specified protocol version.
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", AppProfile.getTrafficStats()
				.statSocketFactory(TrafficStat.Tag.APP_UPGRADE), 80));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		return new YXHttpClient(cm, httpParams);
	}

	/**
	 * Sets 30 s connect and read timeouts and uses DefaultHttpClient's own connection setup;
	 * YXHttp uses this client for ServerType.DEFAULT.
	 */
	@SuppressWarnings("deprecation")
	public static AbstractHttpClient makeDefault() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(httpParams, 1000 * 30);
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 30);
		return new YXHttpClient(httpParams);
	}
	
	/**
	 * General-purpose client with 20 s connect and 60 s read timeouts. Plain http is registered
	 * without a traffic tag, and https goes through YXSSLSocketFactory.
	 */
	public static AbstractHttpClient makeUtil() {
		final BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 20 * 1000);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 1000 * 60);
		HttpConnectionParams.setSocketBufferSize(basicHttpParams, 8192);
		// With expect-continue on, a request with a body first sends Expect: 100-continue and
		// waits for the server's reply before sending the body.
		HttpProtocolParams.setUseExpectContinue(basicHttpParams, true);

        final SchemeRegistry supportedSchemes = new SchemeRegistry();
        supportedSchemes.register(new Scheme("http", 
        		PlainSocketFactory.getSocketFactory(), 80));
        supportedSchemes.register(new Scheme("https", 
                			YXSSLSocketFactory.getDefault(), 443));
        ClientConnectionManager cm = new ThreadSafeClientConnManager(
				basicHttpParams, supportedSchemes);

		return new YXHttpClient(cm, basicHttpParams);
	}
}
