/*
 * Builds an explicit CoreService intent for each operation. startService tags the intent with the
 * from enum's name, which CoreService logs. bindService uses BIND_AUTO_CREATE, so binding creates
 * the service when it is not running, and it returns whether the bind was accepted.
 */
package com.telnelor.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telnelor.utils.LogUtil;

/**
 * 启动、停止、绑定核心服务CoreService
 */
public class CoreServiceUtils {

	static final String EXTRA_FROM = "from";

	public enum ServiceStartFrom {
		Package
	}

	public static void startService(Context context, ServiceStartFrom from) {
		Intent intent = new Intent(context, CoreService.class);
		intent.putExtra(EXTRA_FROM, from.name());
		try {
			context.startService(intent);
		} catch (IllegalStateException e) {
			// Android 8+ refuses to start a service while the app is in the background
			LogUtil.w("CoreServiceUtils", "startService: " + e);
		}
	}

	public static void stopService(Context context) {
		context.stopService(new Intent(context, CoreService.class));
	}

	public static boolean bindService(Context context, ServiceConnection conn) {
		return context.bindService(new Intent(context, CoreService.class), conn,
				Context.BIND_AUTO_CREATE);
	}
}
