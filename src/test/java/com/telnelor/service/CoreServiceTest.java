/*
 * Drives a Remote from TViewWatcher.send into CoreService and on to the Action registered for its
 * what code, through a binder that forces parcelling. Robolectric's bindService hands out the
 * cross-process wrapper, so the Remote must survive being written to and read from a Parcel. The
 * test polls the main looper until the action runs.
 */
package com.telnelor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.telnelor.action.Action;
import com.telnelor.common.AppProfile;
import com.telnelor.common.remote.TViewWatcher;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

	@Test
	public void remoteSentThroughTheWatcherReachesTheCoreDispatcher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Creates the real service and takes the binder it returns for a bind intent.
		final IBinder core = Robolectric.buildService(CoreService.class).create().get()
				.onBind(new Intent(app, CoreService.class));
		// a binder with no local interface, so calls are parcelled as between processes
		IBinder crossProcess = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
					throws RemoteException {
				// Forwards the raw transaction, so the proxy side marshals the call and the
				// service side unmarshals it.
				return core.transact(code, data, reply, flags);
			}
		};
		// Any bindService for CoreService now gets the wrapper instead of the service's own
		// binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, CoreService.class), crossProcess);
		final AtomicReference<Remote> dispatched = new AtomicReference<Remote>();
		// Registers an action under what 9001 so the dispatcher has a target for this remote.
		AppProfile.getActionFactory().put(new Action() {
			@Override
			public void execute(Remote remote, boolean isForeground) {
				dispatched.set(remote);
			}

			@Override
			public int what() {
				return 9001;
			}
		});
		Remote remote = new Remote();
		remote.setWhat(9001);
		remote.setAction(7);
		remote.setBody("hello");

		TViewWatcher.getInstance().send(remote);
		for (int i = 0; i < 500 && dispatched.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertNotNull(dispatched.get());
		// Compared by toString, because the dispatched Remote is rebuilt from the parcel and need
		// not be the same object.
		assertEquals(remote.toString(), dispatched.get().toString());
	}
}
