/*
 * Sends GET and POST requests through one shared client, routing every call via HttpProxyState so
 * that proxy timeouts get a direct retry. A status outside 200 to 299 aborts the request and
 * throws NetworkException carrying the code. Any other failure is wrapped in NetworkException with
 * code -1, so callers catch a single unchecked type. The GET helpers share getEntity and differ
 * only in how they read the body: as text, as bytes or as a raw stream.
 */
package com.telnelor.http;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * HTTP工具类
 */
public class HttpUtils {
	private final static String TAG = "HttpUtils";

	private static HttpClient client = YXHttpClientFactory.makeUtil();

	/**
	 * 获取网络响应的文本
	 * 
	 * @param url
	 * @return
	 */
	public static String get(String url) {
		return get(url, null);
	}

	/**
	 * 获取网络响应的数据流
	 * 
	 * @param url
	 * @return
	 */
	public static InputStream getStream(String url) {
		HttpEntity entity = getEntity(url, null);
		try {
			// The stream is returned unread, so the caller owns it and must close it. A response
			// with no entity fails here with a NullPointerException, which is wrapped like any
			// other error.
			return entity.getContent();
		} catch (Exception e) {
			Log.e(TAG, "Get data error", e);
			throw new NetworkException(e);
		}
	}

	public static byte[] getData(String url) {
		try {
			return EntityUtils.toByteArray(getEntity(url, null));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Get data error", e);
			throw new NetworkException(e);
		}
	}

	/**
	 * 获取网络响应的文本
	 * 
	 * @param url
	 * @return
	 */
	public static String get(String url, Map<String, String> headers) {
		try {
			return EntityUtils.toString(getEntity(url, headers));
		} catch (Exception e) {
			Log.e(TAG, "Get data error", e);
			throw new NetworkException(e);
		}
	}

	private static HttpEntity getEntity(String url, Map<String, String> headers) {
		HttpGet get = new HttpGet(url);
		if (headers != null) {
			for (String key : headers.keySet()) {
				get.setHeader(key, headers.get(key));
			}
		}
		HttpEntity ret = null;
		try {
			HttpResponse response = executeHttpRequest(client, get);
			StatusLine status = response.getStatusLine();
			if (status == null) {
				Log.e(TAG, "StatusLine is null");
				throw new NetworkException();
			} else {
				int sc = status.getStatusCode();
				// Only 2xx counts as success: for example, 204 passes, while 304 or 404 throws
				// with that code.
				if (sc < 200 || sc > 299) {
					get.abort(); // releases the connection, which nobody reads from now
					throw new NetworkException(sc);
				}
			}
			ret = response.getEntity();

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown unchanged so the HTTP code set above survives instead of being wrapped as
			// -1.
			if (e instanceof NetworkException) {
				throw (NetworkException) e;
			} else {
				Log.e(TAG, "Get data error", e);
				throw new NetworkException(e);
			}
		}
		return ret;
	}

	/**
	 * Posts data to a URL.
	 * 
	 * @param url
	 *            the URL
	 * @param data
	 *            the data to post
	 * @return the return string
	 * @throws Exception
	 *             if any error occurs
	 */
	public static String post(String url, final String data) throws Exception {
		return post(new SimpleRequest(url) {
			@Override
			public HttpEntity getEntity() {
				try {
					// A null data string gives a null entity, so the POST goes out with no body
					// but still carries the text/xml content type.
					if (data != null) {
						return new StringEntity(data, "UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return null;
			}
		});
	}

	public static abstract class SimpleRequest {
		private final String url;

		public SimpleRequest(String url) {
			super();
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		/**
		 * Subclasses override this to change the Content-Type header that post(SimpleRequest)
		 * sets.
		 */
		public String getContentType() {
			return "text/xml";
		}

		public abstract HttpEntity getEntity();
	}

	public static String post(SimpleRequest request) {
		HttpPost post = new HttpPost(request.getUrl());
		HttpEntity entity = request.getEntity();
		post.setHeader("Content-Type", request.getContentType());
		post.setEntity(entity);

		try {
			HttpResponse response = executeHttpRequest(client, post);

			StatusLine status = response.getStatusLine();
			if (status == null) {
				Log.e(TAG, "StatusLine is null");
				throw new NetworkException();
			} else {
				int sc = status.getStatusCode();
				if (sc < 200 || sc > 299) {
					post.abort(); // releases the connection, which nobody reads from now
					throw new NetworkException(sc);
				}
			}

			// EntityUtils reads the whole body into a string here, so the caller never touches the
			// connection.
			return EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			if (e instanceof NetworkException) {
				throw (NetworkException) e;
			} else {
				Log.e(TAG, "Post data error", e);
				throw new NetworkException(e);
			}
		}
	}

	/**
	 * 确保url.startWith http
	 * 
	 * @param url
	 * @return
	 */
	public static String ensureHttpScheme(String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		} else {
			return "http://" + url;
		}
	}

	public static class NetworkException extends RuntimeException {
		private static final long serialVersionUID = -3537304844268409258L;

		/**
		 * A value of -1 means no HTTP status was available, either because an exception was
		 * wrapped or because the status line was missing.
		 */
		private final int httpCode;

		public int getHttpCode() {
			return httpCode;
		}

		public NetworkException(Throwable ex) {
			super(ex);
			httpCode = -1;
		}

		public NetworkException(int httpCode) {
			super();
			this.httpCode = httpCode;
		}

		public NetworkException() {
			this(-1);
		}
	}

	/**
	 * 执行HTTP请求，连接代理超时时尝试去掉代理重试
	 * 
	 * @param httpClient
	 * @param httpRequest
	 * @return
	 * @throws IOException
	 */
	public static HttpResponse executeHttpRequest(HttpClient httpClient,
			HttpRequestBase httpRequest) throws IOException {
		return HttpProxyState.executeHttpRequest(httpClient, httpRequest);
	}
}
