package com.telnelor.tzhero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelor.tzhero.GameLevelStatus;
import com.telnelor.tzhero.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Walks the level-selection screens from MainActivity through BigLevelActivity and
 * BigLevelSubActivity into GameActivity, building each next activity from the intent the previous
 * one started. Rows are read from the list after the main looper lays them out. Backgrounds are
 * compared by the drawable resource they were created from, which tells finished, current, open
 * and locked levels apart. Progress is reset before each test and then advanced through
 * GameLevelStatus to see which levels open.
 */
@RunWith(RobolectricTestRunner.class)
public class BigLevelActivityTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts from reset progress, so unlocked levels don't carry over between tests.
		GameActivityTest.freshProgress();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the intent last started from the activity and checks its target class before
		// launching it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static View row(Activity activity, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list lays out its rows
		return ((ListView) activity.findViewById(R.id.list)).getChildAt(position);
	}

	private static int background(View view) {
		// The resource id the background drawable was created from, which is how these tests read
		// a level's state.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void chooseLeadsFromHomeThroughTheBigAndSubLevelsIntoTheGame() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.game_choose).performClick();
		BigLevelActivity big = next(home, BigLevelActivity.class);
		String[] names = big.getResources().getStringArray(R.array.big_levels);
		ListView bigList = big.findViewById(R.id.list);
		// 30 big levels, not counting any footer views.
		assertEquals(30, bigList.getCount() - bigList.getFooterViewsCount());
		TextView first = (TextView) row(big, 0);
		assertEquals(names[0], first.getText().toString());

		first.performClick();
		BigLevelSubActivity sub = next(big, BigLevelSubActivity.class);
		assertEquals(names[0], ((TextView) sub.findViewById(R.id.game_title)).getText().toString());
		ListView subList = sub.findViewById(R.id.list);
		assertEquals(20, subList.getCount() - subList.getFooterViewsCount());
		// Row 1 holds sub-levels 6 to 10, five per row.
		ViewGroup fives = (ViewGroup) row(sub, 1);
		for (int i = 0; i < 5; i++) {
			assertEquals(String.valueOf(6 + i), ((TextView) fives.getChildAt(i)).getText().toString());
		}

		row(sub, 0).findViewById(R.id.level_1).performClick();
		GameActivity game = next(sub, GameActivity.class);
		// Waits until the level caption shows level 1-1, since it is not set by the time setup
		// returns.
		GameActivityTest.await(() -> game.getString(R.string.tz_tianzi_game_level_format, 1, 1)
				.equals(((TextView) game.findViewById(R.id.tip_game_level)).getText().toString()));

		sub.findViewById(R.id.back).performClick();
		big.findViewById(R.id.back).performClick();
		// Back finishes each of the two level screens.
		assertTrue(sub.isFinishing() && big.isFinishing());
	}

	@Test
	public void lockedLevelsOnlyToastAndLevelNOpensOnceLevelNMinus1IsFinished() throws Exception {
		GameLevelStatus level1 = GameLevelStatus.getGameLevelStatus(1);
		// Finishing two steps from level 1's status leaves sub-levels 1 and 2 finished and 3
		// current.
		GameLevelStatus.getNextGameLevelStatusAndFinish(GameLevelStatus.getNextGameLevelStatusAndFinish(level1));
		ActivityController<BigLevelActivity> controller = Robolectric.buildActivity(BigLevelActivity.class).setup();
		BigLevelActivity big = controller.get();
		String unlock = big.getString(R.string.game_level_classic_unlock_tip);
		assertEquals(R.drawable.btn_biglevel_selector, background(row(big, 0)));
		// Big level 2 is still locked because level 1 is not fully finished.
		assertEquals(R.drawable.item_normal, background(row(big, 1)));
		row(big, 1).performClick();
		assertEquals(unlock, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(big).getNextStartedActivity());

		row(big, 0).performClick();
		BigLevelSubActivity sub = next(big, BigLevelSubActivity.class);
		View fives = row(sub, 0);
		// Two finished, the third current, the rest locked.
		int[] expected = { R.drawable.item_finish_selector, R.drawable.item_finish_selector, R.drawable.item_cur_selector,
				R.drawable.item_normal, R.drawable.item_normal };
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], background(((ViewGroup) fives).getChildAt(i)));
		}
		// Clears the earlier toast so the next assertion sees only the one from the click on level
		// 4.
		ShadowToast.reset();
		fives.findViewById(R.id.level_4).performClick();
		assertEquals(unlock, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(sub).getNextStartedActivity());

		// Finishes the remaining sub-levels of big level 1 one by one until it reports itself
		// finished.
		for (GameLevelStatus status = level1; !level1.isLevelFinish();) {
			status = GameLevelStatus.getNextGameLevelStatusAndFinish(status);
		}
		// Pause and resume so the list picks up progress made while it was showing; level 2 opens
		// while level 3 stays locked.
		controller.pause().resume();
		assertEquals(R.drawable.btn_biglevel_selector, background(row(big, 1)));
		assertEquals(R.drawable.item_normal, background(row(big, 2)));
		row(big, 1).performClick();
		// The opened sub-level screen is titled with the second big-level name.
		assertEquals(big.getResources().getStringArray(R.array.big_levels)[1],
				((TextView) next(big, BigLevelSubActivity.class).findViewById(R.id.game_title)).getText().toString());
	}
}
