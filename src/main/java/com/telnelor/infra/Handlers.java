/*
 * A singleton handler maker. newHandler starts a new HandlerThread on each call and binds a
 * Handler to its looper. sharedHandler lazily creates one main-looper Handler for the process.
 */
package com.telnelor.infra;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handler工具：newHandler在自己的Looper线程上创建Handler；sharedHandler是主线程上的共享Handler(用作定时)。
 */
public final class Handlers {
	private static final Handlers instance = new Handlers();

	private static Handler sharedHandler;

	public static Handlers sharedInstance() {
		return instance;
	}

	public Handler newHandler(String name) {
		HandlerThread thread = new HandlerThread(name);
		thread.start();
		return new Handler(thread.getLooper());
	}

	public static synchronized Handler sharedHandler(Context context) {
		if (sharedHandler == null) {
			sharedHandler = new Handler(context.getMainLooper());
		}
		return sharedHandler;
	}
}
