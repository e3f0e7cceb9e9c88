/*
 * Implements RequestListener by keeping only the body passed to onOK, which can be read later
 * through getResponse. The start, failure, fault, content-length and progress callbacks do
 * nothing.
 */
package com.telnelor.http;

/**
 * 
 * 默认的话Networking框架消息监听器
 *
 */
public class DefaultRequestListener implements RequestListener {

	/**
	 * Stays null until onOK runs, and each later onOK call overwrites it.
	 */
	private String response;
	
	public String getResponse() {
		return response;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onOK(String response) {
		this.response = response;
	}

	@Override
	public void onFail(String message) {
		
	}

	@Override
	public void onFault(Throwable e) {
		
	}

	@Override
	public void onGetContentLength(long total) {
		
	}

	@Override
	public void onStatus(long downloaded) {
		
	}

}
