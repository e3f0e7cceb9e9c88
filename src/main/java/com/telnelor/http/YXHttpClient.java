package com.telnelor.http;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Custom http client that provides your own implementation of the special
 * headers. It will add the headers of the custom interceptor to each request.
 * Thus, every http client using this implementation will contain those
 * customized headers.
 */
public class YXHttpClient extends DefaultHttpClient {

	/*
	 * Constructors
	 */
	public YXHttpClient(final ClientConnectionManager conman,
			final HttpParams params) {
		super(conman, params);
		// Every constructor registers the interceptor, so YXHttpHeaders.addCustomHeader runs on
		// every request this client sends, whichever constructor built it.
		addRequestInterceptor(new CustomRequestInterceptor());
	}

	public YXHttpClient(final HttpParams params) {
		super(params);
		addRequestInterceptor(new CustomRequestInterceptor());
	}

	public YXHttpClient() {
		super();
		addRequestInterceptor(new CustomRequestInterceptor());
	}

	/*
	 * Nested Classes
	 */
	private static class CustomRequestInterceptor implements HttpRequestInterceptor {
		@Override
		public void process(HttpRequest request, HttpContext context)
				throws HttpException, IOException {
			YXHttpHeaders.addCustomHeader(request);
		}
	}
}
