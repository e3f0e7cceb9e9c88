/*
 * Callbacks for a request's start, failure, success, error, progress and content length.
 */
package com.telnelor.http;

/**
 * HTTP请求监听接口
 */
public interface RequestListener {
	void onStart();

	void onFail(String msg);

	void onOK(String msg);

	void onFault(Throwable e);

	void onStatus(long transferred);

	void onGetContentLength(long length);
}
