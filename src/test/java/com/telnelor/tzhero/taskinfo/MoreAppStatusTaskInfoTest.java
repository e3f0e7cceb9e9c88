/*
 * Checks MoreAppStatusTaskInfo, which fetches the ad status and caches it. The status comes from
 * the home screen or from a direct run through DataManager, whose callback the test collects. A
 * success is saved so getLocalMoreAppStatus reads it back, and ShareApplication.updateAd saves an
 * in-memory status the same way. A second fetch on the same day and a reply with another code both
 * report failure, and a failure leaves the cache empty.
 */
package com.telnelor.tzhero.taskinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnelor.common.database.DbKeymapUtils;
import com.telnelor.common.task.BaseTaskCallback;
import com.telnelor.common.task.DataManager;
import com.telnelor.more.MoreAppStatus;
import com.telnelor.tzhero.ShareAppPref;
import com.telnelor.tzhero.ShareApplication;
import com.telnelor.tzhero.StandIn;
import com.telnelor.tzhero.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad switch: the status from the stand-in server (type=301), its cache in key_map, read back. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppStatusTaskInfoTest {

	/**
	 * The waiting loop reads this list while callbacks add to it; each fetch adds exactly one
	 * entry.
	 */
	private final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());

	@Before
	public void nothingFetchedYet() {
		// the preferences and the database live in statics that outlast the test's Application
		ShareAppPref.putKeyMap("more_app_status_date2", null);
		DbKeymapUtils.putKeyMap("more_app_status2", null);
		ShareApplication.moreAppStatus = new MoreAppStatus();
	}

	/** Runs the fetch through DataManager and waits for its callback on the main looper. */
	private Object fetch() throws InterruptedException {
		// Remembering the count makes the wait look only for this fetch's result.
		int n = results.size();
		DataManager.data().execute(new MoreAppStatusTaskInfo(new BaseTaskCallback() {
			@Override
			public void finishResult(boolean success, Object data) {
				// A failure is stored as FALSE, so a successful status and a failure can be told
				// apart.
				results.add(success ? data : Boolean.FALSE);
			}
		}));
		// If no callback arrives in time, results.get(n) throws and the test fails.
		for (int i = 0; i < 300 && results.size() == n; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		return results.get(n);
	}

	@Test
	public void homeScreenFetchesTheStatusCachesItAndTheCacheReadsBack() throws Exception {
		StandIn.server();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Waits until the home screen's fetch has turned the ads on.
		for (int i = 0; i < 300 && !ShareApplication.isAdOpen(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertEquals(1, ShareApplication.moreAppStatus.adOpen);
		assertEquals(1, MoreAppStatusTaskInfo.getLocalMoreAppStatus().adOpen);
		// once a day: a second fetch the same day brings nothing new
		assertEquals(Boolean.FALSE, fetch());
	}

	@Test
	public void closedStatusSavedByUpdateAdReadsBack() {
		ShareApplication.moreAppStatus = new MoreAppStatus();
		ShareApplication.moreAppStatus.adOpen = -4;
		// adOpen −4 reads back unchanged, so updateAd stores the value as it is.
		ShareApplication.updateAd();
		assertEquals(-4, MoreAppStatusTaskInfo.getLocalMoreAppStatus().adOpen);
	}

	@Test
	public void replyWithoutCode200IsNotCachedAndTheNextFetchAsksAgain() throws Exception {
		StandIn.server().setCode(500);
		assertEquals(Boolean.FALSE, fetch());
		// A failed fetch leaves the cached adOpen at 0.
		assertEquals(0, MoreAppStatusTaskInfo.getLocalMoreAppStatus().adOpen);

		StandIn.server();
		// The next fetch asks the server again and caches adOpen 1.
		assertTrue(((MoreAppStatus) fetch()).isAdOpen());
		assertEquals(1, MoreAppStatusTaskInfo.getLocalMoreAppStatus().adOpen);
	}
}
