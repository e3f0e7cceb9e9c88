/*
 * Checks the version check the home screen starts. A newer version from the server shows a dialog
 * whose positive button opens the download URL, and after that a second check that day shows
 * nothing. A same version, a reply with another code or an unreachable server shows no dialog.
 * Today's date is stored after a newer or same version, but not after a failed reply, which leaves
 * the day open for another try. ShadowAlertDialog tracks the latest dialog, which is how one is
 * found.
 */
package com.telnelor.tzhero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.telnelor.tzhero.R;
import com.telnelor.tzhero.ShareAppPref;
import com.telnelor.tzhero.ShareApplication;
import com.telnelor.tzhero.StandIn;
import com.telnelor.utils.StringUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** The update check that the home screen starts in the background, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/** Lets the request threads work, running the main looper, for about ms milliseconds or until a dialog shows. */
	private static AlertDialog awaitDialog(int ms) throws InterruptedException {
		// ms / 20 rounds of 10 ms sleep plus 10 ms of looper time, so 3000 gives 150 rounds.
		for (int i = 0; i < ms / 20 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		// Null when no dialog appeared in time.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Before
	public void notCheckedToday() {
		// the app keeps its preferences in a static, so a check of another test would count as today's
		ShareAppPref.putKeyMap(AboutActivity.KEY_VERSION_UPDATE_DATE, null);
	}

	private static String checkedOn() {
		// The yyyyMMdd date of the last completed check, or null when none is stored.
		return ShareAppPref.getKeyMap(AboutActivity.KEY_VERSION_UPDATE_DATE);
	}

	@Test
	public void newerVersionShowsTheDialogWhoseDownloadOpensTheUrlAndOnceADay() throws Exception {
		StandInServer server = StandIn.server();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = awaitDialog(3000);

		assertEquals("发现新版本：新增关卡，修正了一些问题。", shadowOf(dialog).getMessage());
		assertEquals(home.getString(R.string.version_update), shadowOf(dialog).getTitle());
		// A successful check stores today's date.
		assertEquals(StringUtil.formatDate("yyyyMMdd"), checkedOn());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.url() + "/download/game-2.apk", download.getDataString());
		assertFalse(dialog.isShowing());

		// reset forgets the old dialog, so awaitDialog cannot return it again.
		ShadowAlertDialog.reset();
		// A check started directly on the same day shows no dialog.
		AboutActivity.startCheckUpdate(home, true, null);
		assertNull(awaitDialog(1000));
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		StandIn.server();
		int versionCode = ShareApplication.VERSION_CODE;
		// VERSION_CODE is static, so it is set to 2 for this case and restored in finally for the
		// other tests.
		ShareApplication.VERSION_CODE = 2;
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			// The stored date marks the check as finished, so the no-dialog assertion does not
			// come too early.
			for (int i = 0; i < 150 && checkedOn() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			}
			assertEquals(StringUtil.formatDate("yyyyMMdd"), checkedOn());
			assertNull(awaitDialog(200));
		} finally {
			ShareApplication.VERSION_CODE = versionCode;
		}
	}

	@Test
	public void replyWithoutCode200ShowsNothingAndLeavesTheDayOpen() throws Exception {
		StandIn.server().setCode(500);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A reply with code 500 shows nothing and stores no date.
		assertNull(awaitDialog(1000));
		assertNull(checkedOn());

		// A fresh StandIn.server() answers normally again, and a direct check now shows the
		// dialog.
		StandIn.server();
		AboutActivity.startCheckUpdate(home, true, null);
		assertEquals("发现新版本：新增关卡，修正了一些问题。", shadowOf(awaitDialog(3000)).getMessage());
	}

	@Test
	public void noServerShowsNothingAndLeavesTheDayOpen() throws Exception {
		// With the server stopped the request fails, and as with code 500 nothing is shown or
		// stored.
		StandIn.stop();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(awaitDialog(1000));
		assertNull(checkedOn());
	}
}
