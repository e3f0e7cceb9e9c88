/*
 * Sends GET and POST requests through an Apache HttpClient chosen by ServerType, and turns the
 * responses into a String or a byte array, mapping failures to YXHttpException. Each public call
 * checks the url, builds the request and adds headers through addHttpHeaders. It then runs the
 * request with HttpUtils.executeHttpRequest on the lazily created client and hands the response to
 * parseResponse or parseResponseData. Execution failures call resetAddress and become status 408,
 * read failures become 204, and status 510 calls updateSessionKey before throwing. Headers set
 * with addHeader are kept on the instance and sent on every later request from the same object.
 */
package com.telnelor.http;

import android.text.TextUtils;

import com.telnelor.common.AppProfile;
import com.telnelor.common.User;
import com.telnelor.tzhero.ShareApplication;
import com.telnelor.utils.ByteBufferPool;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * 易信HTTP
 */
public class YXHttp {
	private static final String TAG = "YXHttp";
	/**
	 * Fixed at construction; it selects the client configuration in makeClient and the branch
	 * taken in resetAddress. A null value fails only at the first request, when makeClient
	 * switches on it.
	 */
	private final ServerType type;
	/**
	 * Built on first use by client() and reused for every request on this instance, so the
	 * timeouts and socket factory picked for the type apply to all of them.
	 */
	private AbstractHttpClient client;
	/**
	 * Stays null until the first addHeader call; addHttpHeaders then copies every entry onto each
	 * outgoing request.
	 */
	private Map<String, String> headers;
	private static String ENCODING = "UTF-8";
	public enum ServerType {
		ILOOK,
		ILOOK_IMAGE,
		SNS,
		FAVORITE, STICKER, MAP, GAME, ASK,CARPOOL,MEET,SHOW,
		/**
		 * 缺省
		 */
		DEFAULT;
	}
	
	/**
	 * 构建兔子服务器Http处理
	 */
	public YXHttp(ServerType type) {
		this.type = type;
	}

	private AbstractHttpClient client() {
		if (client == null) {
			client = makeClient(type);
		}
		return client;
	}

	/**
	 * Putting the same name twice keeps only the last value. The header is applied with
	 * request.addHeader, so a name such as Accept makes the request carry both values instead of
	 * replacing the built-in one.
	 */
	public final void addHeader(String header, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(header, value);
	}

	/**
	 * An empty url gives 400. Any failure while building or executing the request, including a
	 * malformed url, becomes 408. Status handling is left to parseResponse.
	 */
	public String httpGet(String url) throws YXHttpException {
		if (TextUtils.isEmpty(url)) {
			throw new YXHttpException(HttpStatus.SC_BAD_REQUEST, "url cannot be empty");
		}
		HttpResponse response = null;
		try {
			HttpGet get = new HttpGet(url);
			// GET passes no uid, so the uid and version_code headers are never sent on this path.
			addHttpHeaders(get, null);
			response = HttpUtils.executeHttpRequest(client(), get);
		} catch (Exception e) {
			resetAddress();
			LogUtil.d(TAG, "get: " + url + " result: " + e.getMessage());
			throw new YXHttpException(HttpStatus.SC_REQUEST_TIMEOUT,	e.getMessage());
		}
		LogUtil.d(TAG, "response: " + response);
		LogUtil.d(TAG, "get: " + url + " result: " + response.getStatusLine().getStatusCode());
		return parseResponse(response);
	}

	/**
	 * Follows the same request path as httpGet but returns the raw body bytes. Any status other
	 * than 200 throws, because parseResponseData keeps the body only for 200; a 200 with an empty
	 * body gives an empty array.
	 */
	public byte[] httpGetData(String url) throws YXHttpException {

		if (TextUtils.isEmpty(url)) {
			throw new YXHttpException(HttpStatus.SC_BAD_REQUEST, "url cannot be empty");
		}
		HttpResponse response = null;
		try {
			HttpGet get = new HttpGet(url);
			addHttpHeaders(get, null);
			response = HttpUtils.executeHttpRequest(client(), get);
		} catch (Exception e) {
			resetAddress();
			LogUtil.d(TAG, "get: " + url + " result: " + e.getMessage());
			throw new YXHttpException(HttpStatus.SC_REQUEST_TIMEOUT, e.getMessage());
		}
		LogUtil.d(TAG, "get: " + url + " result: " + response.getStatusLine().getStatusCode());
		return parseResponseData(response);
	}

	/**
	 * Sends content as a UTF-8 body with the uid from User.getUid(); null content sends a POST
	 * with no body. The url check and transport errors are handled in the private httpPost.
	 */
	public String httpPost(String url, String content) throws YXHttpException {
		try {
			StringEntity entity = null;
			if (content != null) {
				entity = new StringEntity(content, ENCODING);
			}
			return httpPost(User.getUid(), url, entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new YXHttpException(HttpStatus.SC_BAD_REQUEST,"UnsupportedEncodingException");
		}
		
	}
	
	/**
	 * Content must not be null: toUtf8Bytes calls getBytes on it directly, and the resulting
	 * NullPointerException is not wrapped in YXHttpException.
	 */
	public String httpsPostString(String uid, String url, String content) throws YXHttpException{
		byte[] data = toUtf8Bytes(content);
		return httpsPost(uid, url, data);
		
	}
	
	private String httpsPost(String uid, String url, final byte[] data) throws YXHttpException{
		ByteArrayEntity entity = null;
		if (data != null) {
			entity = new ByteArrayEntity(data);
		}
		return httpPost(uid, url, entity);
	}
	
	/**
	 * Shared POST path for both public posts. The entity is attached only when present, and an
	 * empty uid leaves out the uid and version_code headers.
	 */
	private String httpPost(String uid, String url, HttpEntity entity) throws YXHttpException {
		if (TextUtils.isEmpty(url)) {
			throw new YXHttpException(HttpStatus.SC_BAD_REQUEST, "url cannot be empty");
		}
		HttpResponse response = null;
		try {
			HttpPost post = new HttpPost(url);
			addHttpHeaders(post, uid);
			if (entity != null) {
				post.setEntity(entity);
			}
			response = HttpUtils.executeHttpRequest(client(), post);
		} catch (Exception e) {
			e.printStackTrace();
			resetAddress();
			LogUtil.d(TAG, "post: " + url + " result: " + e.getMessage());
			throw new YXHttpException(HttpStatus.SC_REQUEST_TIMEOUT,e.getMessage());
		}
		LogUtil.d(TAG, "post: " + url + " result: "+ response.getStatusLine().getStatusCode() + ":");
		return parseResponse(response);
	}

	/**
	 * Reads the whole body before acting on the status, so the stream is always consumed and then
	 * closed in finally. A response with no entity makes getUngzippedContent throw, and that is
	 * reported as 204.
	 */
	private byte[] parseResponseData(HttpResponse response)
			throws YXHttpException {
		ByteArrayOutputStream entityStream = null;
		final int statusCode;
		byte[] ret = null;
		InputStream is = null;
		try {
			statusCode = response.getStatusLine().getStatusCode();
			is = getUngzippedContent(response.getEntity());
			// The capacity is only a sizing hint: 1024 when the body is gzip-compressed and will
			// expand, 32 otherwise.
			entityStream = new ByteArrayOutputStream(
					(is instanceof GZIPInputStream) ? 1024 : 32);
			byte[] buffer = ByteBufferPool.obtain(1024);
			int count = 0;
			while ((count = is.read(buffer, 0, buffer.length)) > 0) {
				entityStream.write(buffer, 0, count);
			}
			ByteBufferPool.recycle(buffer);
			if (statusCode == HttpStatus.SC_OK) {
				ret = entityStream.toByteArray();
			}
		} catch (IOException e) {
			throw new YXHttpException(HttpStatus.SC_NO_CONTENT, e.getMessage()); // no content
		} catch (Exception e) {
			throw new YXHttpException(HttpStatus.SC_NO_CONTENT, e.getMessage()); // no content
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				if (entityStream != null)
					entityStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (statusCode == 510) {
			updateSessionKey();
			throw new YXHttpException(statusCode, "http error");
		}
		if (ret == null && statusCode != HttpStatus.SC_OK) {
			throw new YXHttpException(statusCode, "http error");
		}
		return ret;
	}

	/**
	 * Works like parseResponseData but decodes the body as text, and a non-200 status throws only
	 * when the body is empty. Example: a 500 whose body is "busy" returns "busy", while a 500 with
	 * an empty body throws with code 500.
	 */
	private String parseResponse(HttpResponse response) throws YXHttpException {
		ByteArrayOutputStream entityStream = null;
		final int statusCode;
		String ret = null;
		InputStream is = null;
		try {
			statusCode = response.getStatusLine().getStatusCode();
			is = getUngzippedContent(response.getEntity());
			entityStream = new ByteArrayOutputStream(
					(is instanceof GZIPInputStream) ? 1024 : 32);
			byte[] buffer = ByteBufferPool.obtain(1024);
			int count = 0;
			while ((count = is.read(buffer, 0, buffer.length)) > 0) {
				entityStream.write(buffer, 0, count);
			}
			ByteBufferPool.recycle(buffer);
			// A 200 body is decoded with the platform default charset; any other body is decoded
			// explicitly as UTF-8.
			if (statusCode == HttpStatus.SC_OK) {
				ret = new String(entityStream.toByteArray());
			}else{
				ret = entityStream.toString("UTF-8");
			}
		} catch (IOException e) {
			throw new YXHttpException(HttpStatus.SC_NO_CONTENT, e.getMessage());// no content
		} catch (Exception e) {
			throw new YXHttpException(HttpStatus.SC_NO_CONTENT, e.getMessage()); // no content
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				if (entityStream != null)
					entityStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Status 510 throws even when a body was read, after updateSessionKey runs.
		if (statusCode == 510) {
			updateSessionKey();
			throw new YXHttpException(statusCode, "http error");
		}
		if (TextUtils.isEmpty(ret) && statusCode != HttpStatus.SC_OK) {
			throw new YXHttpException(statusCode, "http error");
		}
		LogUtil.d(TAG, "parseResponse-content:\n" + ret);
		return ret;
	}

	/**
	 * Accept-Encoding: gzip lets the server compress the reply, which getUngzippedContent unwraps.
	 * The fixed headers go first, then the instance map, then the uid headers.
	 */
	private void addHttpHeaders(HttpRequest request, String uid) {
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("Accept", "*/*");
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				request.addHeader(entry.getKey(), entry.getValue());
			}
		}
		if (!TextUtils.isEmpty(uid)) {
			request.addHeader("uid", uid);
			request.addHeader("version_code", String.valueOf(ShareApplication.VERSION_CODE));
		}
	}

	/**
	 * Returns the stream unchanged when there is no content, no Content-Encoding header or no
	 * value. Any value containing gzip, such as x-gzip, gets wrapped. The GZIPInputStream
	 * constructor reads the gzip header at once, so a malformed body fails here with an
	 * IOException that the callers report as 204.
	 */
	private InputStream getUngzippedContent(HttpEntity entity)
			throws IOException {
		InputStream responseStream = entity.getContent();
		if (responseStream == null)
			return responseStream;
		Header header = entity.getContentEncoding();
		if (header == null)
			return responseStream;
		String contentEncoding = header.getValue();
		if (contentEncoding == null)
			return responseStream;
		if (contentEncoding.contains("gzip"))
			responseStream = new GZIPInputStream(responseStream);
		return responseStream;
	}
	
	  /**
	   * Falls back to the platform default charset if UTF-8 is rejected.
	   */
	  private final byte[] toUtf8Bytes(String str) {
	    byte[] data;
	    try {
	      data = str.getBytes("UTF-8");
	    } catch (UnsupportedEncodingException e) {
	    	e.printStackTrace();
	      data = str.getBytes();
	    }

	    return data;
	  }
	   
	  private final void resetAddress() {
	    // The per-type handling below runs only when NetworkUtil reports a network.
	    if (!NetworkUtil.isNetAvailable(AppProfile.getContext())) {
	      return;
	    }
	    switch (type) {
	    case ILOOK:
	    case ILOOK_IMAGE:
	    	break;
	    case SNS:
	      break;
	    case FAVORITE:
	      break;
	    case DEFAULT:
	      break;
	    default:
	      break;
	    }
	  }

	private void updateSessionKey() {
	}

	/**
	 * Each ServerType except DEFAULT has its own factory method; DEFAULT reaches the default
	 * branch and gets makeDefault. Example: SNS gets makeSnsData, whose connect timeout is 30 s
	 * instead of 10 s.
	 */
	@SuppressWarnings("deprecation")
	private static final AbstractHttpClient makeClient(ServerType type) {
		switch (type) {
		case SNS:
			return YXHttpClientFactory.makeSnsData();
		case FAVORITE:
			return YXHttpClientFactory.makeFavorite();
		case STICKER:
			return YXHttpClientFactory.makeSticker();
		case MAP:
			return YXHttpClientFactory.makeMap();
		case GAME:
			return YXHttpClientFactory.makeGame();
		case ASK:
			return YXHttpClientFactory.makeAsk();
		case CARPOOL:
			return YXHttpClientFactory.makeCarpool();
		case MEET:
			return YXHttpClientFactory.makeMeet();
		case SHOW:
			return YXHttpClientFactory.makeShow();
		case ILOOK:
			return YXHttpClientFactory.makeIlook();
		case ILOOK_IMAGE:
			return YXHttpClientFactory.makeIlookImage();
		default:
			return YXHttpClientFactory.makeDefault();
		}
	}
}
