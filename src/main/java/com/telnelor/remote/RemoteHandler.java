/*
 * Handler that forwards each message's Remote payload to a RemoteProxy held only weakly, so queued
 * messages do not keep the proxy alive.
 */
package com.telnelor.remote;

import android.os.Handler;
import android.os.Message;

import com.telnelor.service.Remote;

import java.lang.ref.WeakReference;

/**
 * 避免内存泄漏handler
 *
 */
public final class RemoteHandler extends Handler {

	private static final boolean LOG_ENABLE = false;

	private static final String TAG = "RemoteHandler";

	private WeakReference<RemoteProxy> proxy;

	public RemoteHandler(RemoteProxy p) {
		proxy = new WeakReference<RemoteProxy>(p);
	}

	@Override
	public void handleMessage(Message msg) {
		RemoteProxy p = proxy.get();
		LOG("handleMessage:" + p);
		// Once the proxy has been collected, messages are dropped silently.
		if (p == null) {
			return;
		}
		// msg.obj must be a Remote, otherwise the cast throws.
		p.receive(this, (Remote) msg.obj);
	}

	void LOG(String msg) {
		if (LOG_ENABLE) {
			android.util.Log.d(TAG, msg);
		}
	}

}
