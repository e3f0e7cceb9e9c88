/*
 * Exposes one binder. send passes each Remote straight to the dispatcher, and register keeps only
 * the latest callback, replacing any earlier one. onStartCommand only logs the from extra that
 * CoreServiceUtils sets and returns the default start mode.
 */
package com.telnelor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telnelor.service.core.RequestDispatcher;
import com.telnelor.utils.LogUtil;

/**
 * 核心服务(进程:core)：保存UI进程注册的回调，把收到的每个Remote交给RequestDispatcher
 */
public class CoreService extends Service {

	private final RequestDispatcher dispatcher = new RequestDispatcher();

	private volatile IRemoteConnCall call;

	private final IRemoteConn.Stub conn = new IRemoteConn.Stub() {

		@Override
		public void send(Remote rmt) {
			dispatcher.dispatch(rmt);
		}

		@Override
		public void register(IRemoteConnCall c) {
			call = c;
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.core("CoreService started from "
				+ (intent == null ? null : intent.getStringExtra(CoreServiceUtils.EXTRA_FROM)));
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return conn;
	}
}
