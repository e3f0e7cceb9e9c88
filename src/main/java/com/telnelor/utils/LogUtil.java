/*
 * Each method wraps msg in String.valueOf, so a null message logs as "null". The named channels
 * use fixed tags and levels: core(msg) logs at info under "core", and coreDebug(msg) logs at debug
 * under the same tag.
 */
package com.telnelor.utils;

import android.util.Log;

/**
 * Log channels over android.util.Log. The one-argument channels log under their own tag.
 */
public final class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void res(String msg) {
		i("res", msg);
	}

	public static void resDebug(String msg) {
		d("res", msg);
	}

	public static void core(String msg) {
		i("core", msg);
	}

	public static void coreDebug(String msg) {
		d("core", msg);
	}

	public static void ui(String msg) {
		i("ui", msg);
	}

	public static void vincent(String msg) {
		d("vincent", msg);
	}
}
