/*
 * Keeps a binder link to a background service and sends Remote messages through it, queueing them
 * while no link exists. The constructor starts and binds the service. When the connection arrives,
 * the incoming callback is registered, the outgoing interface is stored, queued messages are
 * flushed, and the subclass gets onBind(true). A dead binder or a service disconnect clears the
 * outgoing interface and reports onBind(false). Both callback methods from the service end in
 * onReceive.
 */
package com.telnelor.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.telnelor.common.AppState;
import com.telnelor.service.CoreServiceUtils;
import com.telnelor.service.IRemoteConn;
import com.telnelor.service.IRemoteConnCall;
import com.telnelor.service.Remote;
import com.telnelor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class RemoteChannel {

	private static final String TAG = "RemoteChannel";

	private static final boolean LOG_ENABLE = true;

	private Context context;

	private IRemoteConn outgoing;

	private List<Remote> pendings;

	public RemoteChannel(Context context) {
		this.context = context;
		bindService();
	}

	/**
	 * Reads outgoing once into a local, so a concurrent disconnect that nulls the field cannot
	 * strike between the check and the call. Any failed or impossible send queues the message and
	 * triggers a new bind, so the return value only says whether it went out now.
	 */
	public boolean send(Remote rmt) {
		IRemoteConn out = outgoing;
		boolean sendOk = false;
		if (out != null) {
			try {
				out.send(rmt);
				sendOk = true;
			} catch (DeadObjectException e) {
				e.printStackTrace();
				// A dead binder means the service process is gone, so the link is dropped here
				// instead of waiting for onServiceDisconnected.
				onDisconnected(true);
			} catch (Exception e) {
				LogUtil.i(TAG, "send exception " + e);
				e.printStackTrace();
			}
		}

		if (!sendOk) {
			pending(rmt);
		}

		return sendOk;
	}

	private ServiceConnection serviceConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			onConnected(IRemoteConn.Stub.asInterface(binder));
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			onDisconnected(false);
		}

	};

	private void onConnected(IRemoteConn out) {
		LOG("onConnected");
		if (out != null) {
			try {
				// The callback is registered before outgoing is set; if registering throws,
				// outgoing stays null and later sends keep queueing.
				out.register(incoming);
				outgoing = out;
				AppState.serviceBound(true);
				onPending();
				onBind(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onDisconnected(boolean dead) {
		LogUtil.i(TAG, "onDisconnected: dead#" + dead);
		outgoing = null;
		AppState.serviceBound(false);
		onBind(false);
	}

	private IRemoteConnCall incoming = new IRemoteConnCall.Stub() {

		@Override
		public void receive(Remote rmt) throws RemoteException {
			onReceive(rmt);
		}

		@Override
		public void receiveBlocked(Remote rmt) throws RemoteException {
			onReceive(rmt);
		}

	};

	public abstract void onBind(boolean bound);

	public abstract void onReceive(Remote rmt);

	private void pending(Remote rmt) {
		synchronized (this) {
			if (pendings == null) {
				pendings = new ArrayList<Remote>();
			}
			pendings.add(rmt);

		}
		LogUtil.i(TAG, "pending: what#" + rmt.getWhat());
		bindService();
	}

	/**
	 * Swaps the list out under the lock and sends outside it; a message that fails again goes into
	 * a fresh list through pending.
	 */
	private void onPending() {
		List<Remote> pendings = null;
		synchronized (this) {
			pendings = this.pendings;
			this.pendings = null;
		}

		if (pendings != null) {
			LogUtil.i(TAG, "onPending: count#" + pendings.size());
			for (Remote rmt : pendings) {
				send(rmt);
			}
		}
	}

	/**
	 * Retries once, after stopping the service, when the first bind fails.
	 */
	private boolean bindService() {
		boolean bound = bindServiceInner();
		if (!bound) {
			LogUtil.w(TAG, "bindService: retry");
			CoreServiceUtils.stopService(context);
			bound = bindServiceInner();
		}

		return bound;
	}

	private boolean bindServiceInner() {
		CoreServiceUtils.startService(context,
				CoreServiceUtils.ServiceStartFrom.Package);
		boolean bound = CoreServiceUtils.bindService(context, serviceConn);
		LogUtil.i(TAG, "bindService: result#" + bound);
		return bound;
	}

	void LOG(String msg) {
		if (LOG_ENABLE) {
			LogUtil.d(TAG, msg);
		}
	}

}
