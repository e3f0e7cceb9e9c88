/*
 * Carries an HTTP-style status code and an optional message to show, and logs each instance when
 * it is built.
 */
package com.telnelor.http;

import com.telnelor.utils.LogUtil;

public class YXHttpException extends Exception {
	private static final long serialVersionUID = -2317414969467338143L;
	private int code;
	private String msgToShow;
	
	public YXHttpException(int code, String detail) {
		super(detail);
		this.code = code;
		LogUtil.i("devtag", "sns exception thrown, code: " + code + " detail: "	+ detail);
	}
	
	public YXHttpException(int code, String detail, String msgToShow) {
		super(detail);
		this.code = code;
		this.msgToShow = msgToShow;
		LogUtil.i("devtag", "sns exception thrown, code: " + code + " detail: "	+ detail +" msgToShow: "+msgToShow);
	}
	
	public int getCode() {
		return code;
	}

	/**
	 * Writes code to err[0] and, when there is room, msgToShow to err[1]; msgToShow is null after
	 * the two-argument constructor. A null or empty array is left alone.
	 */
	public void copyError(Object[] err) {
		if (err == null)
			return;
		if (err.length == 1) {
			err[0] = code;
		} else if (err.length > 1) {
			err[0] = code;
			err[1] = msgToShow;
		}
	}
}
