/*
 * Generic result holder with a success flag, a message and a payload. getNoEmptyMessage returns
 * message unless it is null or empty; otherwise it falls back to the given text or to the string
 * resource looked up through the application context.
 */
package com.telnelor.common.model;

import android.text.TextUtils;

import com.telnelor.tzhero.ShareApplication;

public class UserResponse<T> {

	public boolean success;
	public String message;
	public T result;
	
	public String getNoEmptyMessage(String def) {
		if (TextUtils.isEmpty(message)) {
			return def;
		}
		return message;
	}
	
	public String getNoEmptyMessage(int resId) {
		if (TextUtils.isEmpty(message)) {
			return ShareApplication.app().getString(resId);
		}
		return message;
	}
	
}
