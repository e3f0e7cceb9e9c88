/*
 * Checks start-up and the home screen under Robolectric: the Application type and its wiring, the
 * manifest's launcher, the loading view that clears after a delay, and where each home button
 * leads. The current level is set through GameLevelStatus before launch, because the home screen
 * shows that level and starts from it.
 */
package com.telnelor.tzhero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnelor.common.AppProfile;
import com.telnelor.common.AppState;
import com.telnelor.service.CoreService;
import com.telnelor.tzhero.GameLevelStatus;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.ShareApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The launcher activity, resolved from the manifest as Android does. */
	private static MainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage resolves the manifest's launcher activity, so asserting its
		// class proves MainActivity is the entry point.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	private static void current(int level, int subLevel) {
		// This takes the stored status of the level, overwrites its sub-level and saves it as the
		// current position.
		GameLevelStatus status = GameLevelStatus.getGameLevelStatus(level);
		status.subLevel = subLevel;
		GameLevelStatus.updateCurrentLevelStatus(status);
	}

	private static void idle(long millis) {
		// This advances the paused main looper's clock, running every task that falls due within
		// millis.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void appStartsAtTheHomeScreenWhoseButtonsWork() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ShareApplication);
		assertTrue(AppState.uiProcess());
		assertEquals(app, AppProfile.getContext());
		assertEquals(100, ShareApplication.APK_CHANNEL);
		// Creating the application also started CoreService, and the shadow recorded the start.
		assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// At 1-1 the home screen hides the last-level text.
		current(1, 1);
		MainActivity home = launch();
		View start = home.findViewById(R.id.game_start);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.question_text).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.loading).getVisibility());
		// Within 400 ms of looper time the loading view is gone.
		idle(400);
		assertEquals(View.GONE, home.findViewById(R.id.loading).getVisibility());

		start.performClick();
		Intent game = shadowOf(home).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The default of 0 makes a missing extra fail the check.
		assertEquals(1, game.getIntExtra("level", 0));
		assertEquals(1, game.getIntExtra("sub_level", 0));

		home.findViewById(R.id.game_choose).performClick();
		assertEquals(BigLevelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.game_exit).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeShowsTheLevelOncePastTheFirstPuzzleAndStartsThere() {
		// 3-7 is past the first puzzle, so the last-level text shows, filled with the strings "3"
		// and "7".
		current(3, 7);
		MainActivity home = launch();
		TextView question = home.findViewById(R.id.question_text);
		assertEquals(View.VISIBLE, question.getVisibility());
		assertEquals(home.getString(R.string.tz_tianzi_game_level_format_last, "3", "7"), question.getText().toString());

		home.findViewById(R.id.game_start).performClick();
		Intent game = shadowOf(home).getNextStartedActivity();
		assertEquals(3, game.getIntExtra("level", 0));
		assertEquals(7, game.getIntExtra("sub_level", 0));
	}
}
