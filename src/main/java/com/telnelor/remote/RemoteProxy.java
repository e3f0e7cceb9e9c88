/*
 * bind adds the handler to TViewWatcher or removes it; unbinding also drops messages already
 * queued on the handler. receive checks both bound and the handler's identity, so a message that
 * is delivered around an unbind is dropped.
 */
package com.telnelor.remote;

import com.telnelor.common.remote.TViewWatcher;
import com.telnelor.service.Remote;

/**
 * 界面接收Remote消息的代理：bind(true)后，TViewWatcher通知的消息经RemoteHandler在本线程交给onReceive。
 * TViewWatcher只持有handler，handler只弱引用本代理。
 */
public abstract class RemoteProxy {

	private final RemoteHandler handler;

	private boolean bound;

	public RemoteProxy() {
		handler = new RemoteHandler(this);
	}

	public void bind(boolean bind) {
		bound = bind;
		if (bind) {
			TViewWatcher.getInstance().bindView(handler);
		} else {
			TViewWatcher.getInstance().unbindView(handler);
			handler.removeCallbacksAndMessages(null);
		}
	}

	void receive(RemoteHandler h, Remote remote) {
		if (bound && h == handler) {
			onReceive(remote);
		}
	}

	public abstract void onReceive(Remote remote);
}
