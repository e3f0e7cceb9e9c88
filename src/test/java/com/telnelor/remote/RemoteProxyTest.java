/*
 * Checks that a RemoteProxy receives only the Remotes that TViewWatcher.notifyAll delivers on the
 * main looper while the proxy is bound.
 */
package com.telnelor.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnelor.common.remote.TViewWatcher;
import com.telnelor.service.Remote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {

	private static Remote remote(int action) {
		Remote remote = new Remote();
		// All remotes share what 200 and differ only in action.
		remote.setWhat(200);
		remote.setAction(action);
		return remote;
	}

	@Test
	public void notifiedRemoteReachesTheProxyOnlyWhileBound() {
		final List<Remote> received = new ArrayList<Remote>();
		RemoteProxy proxy = new RemoteProxy() {
			@Override
			public void onReceive(Remote remote) {
				received.add(remote);
			}
		};
		TViewWatcher watcher = TViewWatcher.getInstance();
		Remote first = remote(1);

		proxy.bind(true);
		watcher.notifyAll(first);
		shadowOf(Looper.getMainLooper()).idle();
		// This remote is posted while the proxy is bound but runs after it unbinds, and it never
		// arrives, so the bound state at delivery time is what counts.
		watcher.notifyAll(remote(2)); // still queued when the proxy unbinds
		proxy.bind(false);
		watcher.notifyAll(remote(3));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList(first), received);
	}
}
