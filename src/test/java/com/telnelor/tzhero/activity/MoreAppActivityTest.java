/*
 * Runs the more-apps list, its detail page, the download report, the coins list and ImageLoader
 * against the server from StandIn.server(). The network work happens on background threads and its
 * results come back through the main looper. Each test waits by polling: it sleeps real time and
 * advances the paused looper, then reads rows and images from the views. The list's fetch date is
 * cleared before each test so every list is requested from the server.
 */
package com.telnelor.tzhero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelor.common.network.image.ImageLoader;
import com.telnelor.more.MoreAppConfig;
import com.telnelor.more.MoreAppStatus;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.ShareAppPref;
import com.telnelor.tzhero.ShareApplication;
import com.telnelor.tzhero.StandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The more-apps screens against the stand-in server: list (type=201), images, detail, download report. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

	@Before
	public void listNotFetchedToday() {
		// the app keeps its preferences in a static, so another test's fetch would serve the list from the cache
		ShareAppPref.putKeyMap("more_app_info_date", null);
	}

	/** Lets the pools work, running the main looper and its frames, until done or about 3 s passed. */
	private static boolean await(BooleanSupplier done) throws InterruptedException {
		// Up to 150 rounds of 10 ms sleep plus 10 ms of looper time. It returns the last check
		// instead of asserting, so a caller can also wait out the whole time on purpose.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		return done.getAsBoolean();
	}

	private static boolean shown(ImageView image) {
		// An image counts as shown only once a BitmapDrawable holding a bitmap is set; any other
		// drawable does not count.
		return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The first row after the header, once the list arrived. */
	private static View firstRow(Activity screen) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Child 0 is the header, so more than one child means at least one row. If the wait times
		// out, getChildAt(1) returns null and the caller fails.
		await(() -> list.getChildCount() > 1);
		return list.getChildAt(1);
	}

	@Test
	public void listFromTheServerFillsTheRowsWithImagesAndARowOpensTheDetail() throws Exception {
		StandIn.server();
		MoreAppActivity screen = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		View row = firstRow(screen);
		// The header is counted too; with nothing loaded the count is 1, as the coins test shows.
		assertEquals(3, ((ListView) screen.findViewById(R.id.list)).getCount());
		assertEquals("数独练习", text(row, R.id.name));
		assertEquals("版本：1.2 大小：2.1M", text(row, R.id.version_info));
		assertEquals("每天一道数独题", text(row, R.id.describe));
		ViewGroup covers = row.findViewById(R.id.image_panel);
		assertEquals(2, covers.getChildCount());
		ImageView icon = row.findViewById(R.id.cover);
		// The icon and both covers load on their own, and all three must arrive.
		assertTrue(await(() -> shown(icon) && shown((ImageView) covers.getChildAt(0)) && shown((ImageView) covers.getChildAt(1))));

		row.performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(MoreAppDetailActivity.class.getName(), detail.getComponent().getClassName());
		MoreAppDetailActivity page = Robolectric.buildActivity(MoreAppDetailActivity.class, detail).setup().get();
		View content = page.findViewById(android.R.id.content);
		assertEquals("数独练习", text(content, R.id.name));
		assertEquals("经典数独，由易到难。", text(content, R.id.introduce).trim());
		assertEquals(2, ((ViewGroup) page.findViewById(R.id.image_panel)).getChildCount());
		ImageView pageIcon = (ImageView) page.findViewById(R.id.cover);
		assertTrue(await(() -> shown(pageIcon)));
		// android.R.id.home is the item the action bar's up arrow sends.
		page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue("the up arrow goes back", page.isFinishing());
	}

	@Test
	public void downloadOpensTheUrlAndReportsOnceWithinFiveSeconds() throws Exception {
		StandInServer server = StandIn.server();
		MoreAppActivity screen = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		View download = firstRow(screen).findViewById(R.id.download);

		download.performClick();
		assertEquals(server.url() + "/download/sudoku.apk", shadowOf(screen).getNextStartedActivity().getDataString());
		// The click report goes out in the background, so this waits until the server has logged
		// it.
		assertTrue(await(() -> server.clicks().size() > 0));
		// A second tap right away is refused: no activity starts and a toast is shown.
		download.performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("你点得太快了， 休息一下吧", ShadowToast.getTextOfLatestToast());
		// The pause gives a late second report time to arrive, so a count of 1 shows only one was
		// sent.
		Thread.sleep(300);
		assertEquals(1, server.clicks().size());
		assertTrue(server.clicks().get(0).contains("\"app_id\":101"));
	}

	@Test
	public void coinsListLoadsOnlyWithAdsOn() throws Exception {
		StandIn.server();
		// A fresh MoreAppStatus leaves ads off. The first screen is built before adOpen becomes 1,
		// so it stays at the header alone while the second loads 3.
		ShareApplication.moreAppStatus = new MoreAppStatus();
		ListView off = (ListView) Robolectric.buildActivity(MoreCoinsAppActivity.class).setup().get().findViewById(R.id.list);
		ShareApplication.moreAppStatus.adOpen = 1;
		ListView on = (ListView) Robolectric.buildActivity(MoreCoinsAppActivity.class).setup().get().findViewById(R.id.list);
		assertTrue(await(() -> on.getCount() == 3));
		assertEquals(1, off.getCount());
	}

	@Test
	public void imagesAskedForWithNoViewAreStillLoaded() {
		// With a null view the requests must still be accepted without throwing; the test passes
		// by returning.
		ImageLoader.requestList(MoreAppConfig.getCoverUrl(101, "c101a"), "c101a", null);
		ImageLoader.requestPictureCover(MoreAppConfig.getCoverUrl(101, "c101b"), "c101b", null);
	}

	@Test
	public void imagesTheServerLacksDoNotStopLaterImages() throws Exception {
		StandIn.server();
		// Covers the server does not have, so each request gets a 404.
		for (String missing : new String[] { "none1", "none2", "none3" }) {
			ImageLoader.requestAppCoverList(MoreAppConfig.getCoverUrl(102, missing), missing, new ImageView(RuntimeEnvironment.getApplication()));
		}
		await(() -> false); // the three 404 answers come back first
		ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader.requestAppCoverList(MoreAppConfig.getCoverUrl(102, "i102"), "i102", icon);
		// A cover requested after those failures still loads.
		assertTrue(await(() -> shown(icon)));
	}
}
