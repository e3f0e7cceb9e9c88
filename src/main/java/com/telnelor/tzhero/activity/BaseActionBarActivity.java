/*
 * Base class for screens with a support action bar. onCreate binds a RemoteProxy and registers a
 * bind listener with TViewWatcher, and onDestroy undoes both in the same order. Incoming Remote
 * messages reach onReceive, and execute sends messages to every TViewWatcher observer. The class
 * also owns a loading overlay that is found on first use, and an up-button behaviour that
 * subclasses can override.
 */
package com.telnelor.tzhero.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.telnelor.common.remote.TViewWatcher;
import com.telnelor.remote.RemoteProxy;
import com.telnelor.service.IServiceBindListener;
import com.telnelor.service.Remote;
import com.telnelor.tzhero.R;
import com.telnelor.utils.LogUtil;

import java.io.Serializable;

public class BaseActionBarActivity extends ActionBarActivity {

	private boolean destroyed = false;
	private View loadingView;
	private boolean isLoading = false;

	/**
	 * The overlay is looked up by R.id.loading_root on first use. If the layout has no such view,
	 * this does nothing and isLoading stays false.
	 */
	protected void openLoadingView() {
		if (loadingView == null) {
			loadingView = findViewById(R.id.loading_root);
		}
		if (loadingView == null) {
			return;
		}
		loadingView.setVisibility(View.VISIBLE);
		isLoading = true;
	}

	protected void closeLoadingView() {
		// The flag is cleared before the lookup, so it resets even when the layout has no overlay.
		isLoading = false;
		if (loadingView == null) {
			loadingView = findViewById(R.id.loading_root);
		}
		if (loadingView == null) {
			return;
		}
		loadingView.setVisibility(View.GONE);
	}

	protected boolean isLoading() {
		return isLoading;
	}

	protected void toast(int resourceId) {
		Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
	}

	protected void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		proxy.bind(true);
		TViewWatcher.getInstance().register(mServiceBindListener);
		// getSupportActionBar() is used without a null check, so the theme must provide an action
		// bar. Subclasses choose whether the up arrow shows by overriding displayHomeAsUpEnabled.
		getSupportActionBar().setDisplayHomeAsUpEnabled(
				displayHomeAsUpEnabled());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home/up item is consumed here and routed to onNavigateUpClicked, which by default
		// behaves like Back.
		if (item.getItemId() == android.R.id.home) {
			onNavigateUpClicked();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onNavigateUpClicked() {
		onBackPressed();
	}

	public void setTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	@Override
	public void setTitle(int title) {
		getSupportActionBar().setTitle(title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.ui("activity: " + getClass().getSimpleName() + " onDestroy()");
		// Unbinding and unregistering mirror onCreate, so the destroyed screen stops receiving
		// messages.
		proxy.bind(false);
		TViewWatcher.getInstance().unregister(mServiceBindListener);
		destroyed = true;
	}

	private RemoteProxy proxy = new RemoteProxy() {

		@Override
		public void onReceive(Remote remote) {
			BaseActionBarActivity activity = BaseActionBarActivity.this;
			activity.onReceive(remote);
			// Every message goes to onReceive; only what 1 with action 5 is also passed to
			// onStatusChange.
			if (remote.getWhat() == 1
					&& remote.getAction() == 5) {
				activity.onStatusChange(remote);
			}
		}
	};

	IServiceBindListener mServiceBindListener = new IServiceBindListener() {

		@Override
		public void onBind(boolean succeed) {
			// Subclasses hear about the bind through handleBound, and only when it succeeded.
			if (succeed) {
				handleBound();
			}
		}
	};

	protected void handleBound() {

	}

	public void onReceive(Remote remote) {
	}

	/**
	 * Broadcasts the message and returns the same instance so callers can keep using it.
	 */
	public Remote execute(Remote remote) {
		TViewWatcher.getInstance().notifyAll(remote);
		return remote;
	}

	public Remote execute(int what, int action, Serializable obj) {
		Remote remote = new Remote();
		remote.setWhat(what);
		remote.setAction(action);
		remote.setBody(obj);
		TViewWatcher.getInstance().notifyAll(remote);
		return remote;
	}

	protected boolean displayHomeAsUpEnabled() {
		return true;
	}

	private void onStatusChange(Remote conn) {

	}

	public void setSubTitle(String string) {
		getSupportActionBar().setSubtitle(string);
	}

	public void setSubTitle(int string) {
		getSupportActionBar().setSubtitle(string);
	}

}
