/*
 * Shows short toasts and resolves a null context to ShareApplication.app() before use.
 */
package com.telnelor.utils;

import android.content.Context;
import android.widget.Toast;

import com.telnelor.tzhero.ShareApplication;

/**
 * Short toasts. A null context falls back to the application.
 */
public final class ToastUtil {

	public static void showToast(Context context, int resId) {
		// The fallback is resolved first because getString needs a non-null context.
		Context c = context == null ? ShareApplication.app() : context;
		showToast(c, c.getString(resId));
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context == null ? ShareApplication.app() : context, text, Toast.LENGTH_SHORT).show();
	}
}
