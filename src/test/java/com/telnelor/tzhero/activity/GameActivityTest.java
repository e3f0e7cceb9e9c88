/*
 * Plays GameActivity under Robolectric through whole games on a grid of across and down entries,
 * with saved progress cleared before each test. Each test opens the screen from another screen's
 * intent and waits on the main looper until the puzzle's level label shows. It then plays by
 * tapping grid cells and candidate characters. It reads back what the grid and candidate views
 * draw through the recording Canvas Drawn, and compares that with the same puzzle asset files the
 * game loads. The tests cover the finish dialog, hints, reset confirmation, the clue panels and
 * moving on to the next level, up to the last one.
 */
package com.telnelor.tzhero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elraro.model.GeziInfo;
import com.elraro.model.InfoUtils;
import com.elraro.model.TianziInfo;
import com.telnelor.tzhero.GameLevelStatus;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.ShareAppPref;
import com.telnelor.utils.StringUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs these tests on the JVM with shadowed Android classes, so started intents,
 * dialogs, toasts and the main looper can be inspected and driven from the test thread.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Progress sits in GameLevelStatus's static cache and ShareAppPref's static handle: both outlive a test. */
	static void freshProgress() throws Exception {
		// commit() writes before returning, so the next read of progress already sees empty
		// preferences.
		ShareAppPref.appPref().edit().clear().commit();
		// levelStatus is private and static, so reflection reaches it, and get(null) reads the
		// static value.
		Field cache = GameLevelStatus.class.getDeclaredField("levelStatus");
		cache.setAccessible(true);
		// Nulling each slot empties the cache but keeps the array itself and its length.
		Arrays.fill((Object[]) cache.get(null), null);
	}

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each one starts with no finished levels, whatever ran earlier
		// in the same JVM.
		freshProgress();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of a 10 ms real sleep, which lets background threads work, plus 10 ms
		// of main-looper time to run what they posted: about 5 s or more before the assertion
		// below fails the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(done.getAsBoolean());
	}

	private static TianziInfo puzzle(int n) throws Exception {
		// In these tests, 1-2 reads puzzle2, 1-100 reads puzzle100 and 30-100 reads puzzle3000,
		// which fits (level − 1) × 100 + subLevel.
		return InfoUtils.readTianziInfoData(RuntimeEnvironment.getApplication().getAssets().open("data/puzzle" + n + ".dat"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** GameActivity.start from a screen, and the game it starts, with its puzzle shown when the level has one. */
	private static GameActivity open(int level, int subLevel, boolean hasPuzzle) throws Exception {
		// Used only as the caller of start. It is never set up, because only the intent it records
		// is needed.
		Activity from = Robolectric.buildActivity(Activity.class).get();
		GameActivity.start(from, level, subLevel);
		// The recorded intent, carrying whatever extras start put in, builds the game, so the real
		// start path is exercised.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		if (hasPuzzle) {
			// The puzzle loads asynchronously. Callers pass false for a level with no puzzle file,
			// where this wait is not wanted.
			await(() -> text(game, R.id.tip_game_level).length() > 0);
		}
		return game;
	}

	/** Draws a view on a canvas that keeps the texts written, with their colours. */
	private static final class Drawn extends Canvas {
		/**
		 * text and colour are parallel lists: entry i of each comes from the same drawText call,
		 * in draw order.
		 */
		final List<String> text = new ArrayList<>();
		final List<Integer> colour = new ArrayList<>();

		Drawn(View view) {
			// The bitmap takes the view's current size, so the view must already be laid out;
			// createBitmap rejects a width or height of 0.
			super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
			// Drawing in the constructor makes each new Drawn a fresh snapshot of the view.
			view.draw(this);
		}

		@Override
		public void drawText(String t, float x, float y, Paint paint) {
			text.add(t);
			colour.add(paint.getColor());
		}
	}

	private static String grid(GameActivity game) {
		// The tests take "" to mean an empty board.
		return String.join("", new Drawn(game.geziView).text);
	}

	private static void touch(View view, float x, float y) {
		new Drawn(view); // cell rects are laid out on drawing
		// A down and an up at one point, with the same event time, make a tap with no movement.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
	}

	/** The grid centres its cells, so the view split evenly into rows and columns hits each cell. */
	private static void tapCell(GameActivity game, TianziInfo p, GeziInfo entry, int k) {
		// An across entry runs along row rowOrColumn from column pt, and a down entry runs along
		// column rowOrColumn from row pt. Step k moves along it, so a down entry with rowOrColumn
		// 2, pt 1 and k 1 is row 2, column 2.
		int row = entry.isVertical ? entry.pt + k : entry.rowOrColumn, column = entry.isVertical ? entry.rowOrColumn : entry.pt + k;
		View grid = game.geziView;
		// Adding 0.5 aims at the middle of the cell. With 5 cells over 500 px, cell 2 is hit at (2
		// + 0.5) × 500 / 5 = 250.
		touch(grid, (column + 0.5f) * grid.getWidth() / p.crossHeight, (row + 0.5f) * grid.getHeight() / p.crossWidth);
	}

	/** Taps the shown candidate with this character: 3 rows of 8 spread over the view. */
	private static void pick(GameActivity game, char c) {
		View answers = game.geziAnswerView;
		// The draw order of the candidates gives their slots. indexOf takes the first match, so a
		// repeated character is always found at its first slot.
		int i = new Drawn(answers).text.indexOf(String.valueOf(c));
		assertTrue("no candidate " + c, i >= 0);
		// Slot i sits in column i % 8 and row i / 8. For example i = 11 is row 1, column 3, tapped
		// at 3.5/8 of the width and 1.5/3 of the height.
		touch(answers, (i % 8 + 0.5f) * answers.getWidth() / 8, (i / 8 + 0.5f) * answers.getHeight() / 3);
	}

	/**
	 * Each cell is tapped before its character is picked, so the result does not depend on where
	 * the cursor moves after a pick.
	 */
	private static void fill(GameActivity game, TianziInfo p, GeziInfo entry, String chars) {
		for (int k = 0; k < chars.length(); k++) {
			tapCell(game, p, entry, k);
			pick(game, chars.charAt(k));
		}
	}

	/**
	 * Across entries come first, then down. The hint reveals the selected entry, as the hint test
	 * checks, so every entry ends up revealed and the finish dialog appears.
	 */
	private static void solveWithHints(GameActivity game, TianziInfo p) {
		for (GeziInfo[] entries : new GeziInfo[][] { p.horizonGezis, p.verticalGezis }) {
			for (GeziInfo entry : entries) {
				tapCell(game, p, entry, 0);
				game.findViewById(R.id.tip_1_answer).performClick();
			}
		}
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// idle() runs what the click posted to the main looper before the caller checks the
		// outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startFromHomeIsPlayedToTheEndByTouchAndNextLoadsTheFollowingPuzzle() throws Exception {
		GameLevelStatus.getNextGameLevelStatusAndFinish(GameLevelStatus.getGameLevelStatus(1)); // 1-1 done: 1-2 is current
		ShareAppPref.putKeyMap(AboutActivity.KEY_VERSION_UPDATE_DATE, StringUtil.formatDate("yyyyMMdd")); // no update dialog today
		// Starting from the home screen checks that the intent MainActivity builds leads to 1-2.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.game_start).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
		await(() -> text(game, R.id.tip_game_level).equals(game.getString(R.string.tz_tianzi_game_level_format, 1, 2)));
		TianziInfo p = puzzle(2);
		// On load the first cell is selected, so the first across clue shows.
		assertEquals(game.getString(R.string.tz_horizon_tip_format, p.horizonGezis[0].tip), text(game, R.id.tip_horizon));

		for (GeziInfo[] entries : new GeziInfo[][] { p.horizonGezis, p.verticalGezis }) {
			// This runs before each half, so entering only the across answers must not finish the
			// puzzle.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			for (GeziInfo entry : entries) {
				for (char c : entry.answer.toCharArray()) {
					pick(game, c); // from the cell selected on load the cursor walks on: along, to the next, across to down
				}
			}
		}
		// The finish dialog only appears once every entry is right.
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		// The level and sub-level go into the message as the strings "1" and "2".
		assertEquals(game.getString(R.string.tz_tianzi_level_finish, "1", "2"), shadowOf(done).getMessage().toString());
		press(done, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(done.isShowing());
		// Entering a correct character again on the full board shows the same dialog object once
		// more.
		fill(game, p, p.horizonGezis[0], p.horizonGezis[0].answer.substring(0, 1));
		assertTrue(done.isShowing());

		// The positive button moves on to 1-3: the label, clue and empty board are puzzle 3's, and
		// 1-2 is stored as finished.
		press(done, AlertDialog.BUTTON_POSITIVE);
		await(() -> text(game, R.id.tip_game_level).equals(game.getString(R.string.tz_tianzi_game_level_format, 1, 3)));
		assertEquals(game.getString(R.string.tz_horizon_tip_format, puzzle(3).horizonGezis[0].tip), text(game, R.id.tip_horizon));
		assertEquals("", grid(game));
		assertTrue(GameLevelStatus.isSubLevelFinish(1, 2));
		game.findViewById(R.id.back).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aTappedCandidateReportsItsPlace() throws Exception {
		GameActivity game = open(1, 1, true);
		List<Integer> tapped = new ArrayList<>();
		// The listener gets the tapped slot's index. Exactly one call is expected, with the index
		// the character has in draw order.
		game.geziAnswerView.bindAnswer((index, answer) -> tapped.add(index));
		String shown = String.join("", new Drawn(game.geziAnswerView).text);
		char last = shown.charAt(shown.length() - 1);
		pick(game, last);
		assertEquals(Arrays.asList(shown.indexOf(last)), tapped);
	}

	@Test
	public void aFilledWrongEntryIsDrawnInTheErrorColourUntilItIsRight() throws Exception {
		GameActivity game = open(1, 1, true);
		TianziInfo p = puzzle(1);
		GeziInfo entry = p.horizonGezis[0];
		// This builds a wrong answer from the first randomText character that is not in the
		// answer, followed by the rest of the answer. Answer ABC with randomText AXBC gives XBC.
		// randomText must hold a character outside the answer, or charAt(0) throws.
		String wrong = entry.randomText.replaceAll("[" + entry.answer + "]", "").charAt(0) + entry.answer.substring(1);
		int error = game.getResources().getColor(R.color.tianzi_color_answer_error);

		// With one cell still empty the entry is not judged, so no cell uses the error colour.
		fill(game, p, entry, wrong.substring(0, entry.size - 1));
		assertFalse(new Drawn(game.geziView).colour.contains(error));
		fill(game, p, entry, wrong);
		Drawn drawn = new Drawn(game.geziView);
		// The board holds only this entry, so the drawn text is exactly the wrong answer.
		assertEquals(wrong, String.join("", drawn.text));
		// Each of the size cells is drawn in the error colour.
		assertEquals(Collections.nCopies(entry.size, error), drawn.colour);
		// Correcting only the first character makes the entry right, and the error colour goes.
		fill(game, p, entry, entry.answer.substring(0, 1));
		assertFalse(new Drawn(game.geziView).colour.contains(error));
	}

	@Test
	public void hintRevealsTheSelectedEntriesWhichAreKeptWhenReopenedUntilAConfirmedReset() throws Exception {
		GameActivity none = open(1, 4, false); // no puzzle file for 1-4: no cell is selected
		none.findViewById(R.id.tip_1_answer).performClick();
		assertEquals(none.getString(R.string.tz_tip_gezi_no_touch), ShadowToast.getTextOfLatestToast());

		TianziInfo p = puzzle(1);
		// The first down answer's first character is already on the board from the across answer,
		// so only the rest of it is added.
		String across = p.horizonGezis[0].answer, down = p.verticalGezis[0].answer.substring(1);
		GameActivity game = open(1, 1, true);
		game.findViewById(R.id.tip_1_answer).performClick(); // the first cell is selected on load
		assertEquals(across, grid(game));
		game.findViewById(R.id.tip_1_answer).performClick(); // its across entry is right: the down one
		String shown = across + down;
		assertEquals(shown, grid(game));
		// After leaving and reopening 1-1 the revealed characters are back, so hints are saved
		// beyond the activity.
		game.findViewById(R.id.back).performClick();
		assertTrue(game.isFinishing());

		GameActivity again = open(1, 1, true);
		assertEquals(shown, grid(again));
		// Reset asks first, and the negative button leaves the board as it was.
		again.findViewById(R.id.game_reset).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(again.getString(R.string.tip_clear_level), shadowOf(confirm).getMessage().toString());
		press(confirm, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(shown, grid(again));
		again.findViewById(R.id.game_reset).performClick();
		// Confirming empties the board, and a fresh open of 1-1 is empty too, so the reset reached
		// storage.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("", grid(again));
		assertEquals("", grid(open(1, 1, true)));
	}

	@Test
	public void cluesFollowTheCellAndTheFullCluesCloseOnTapOrBack() throws Exception {
		GameActivity game = open(1, 1, true);
		TianziInfo p = puzzle(1);
		GeziInfo down = p.verticalGezis[0];
		tapCell(game, p, down, 1); // a cell of no across entry
		// The across clue hides when the selected cell belongs to no across entry.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.tip_horizon).getVisibility());
		String clue = game.getString(R.string.tz_vertical_tip_format, down.tip);
		assertEquals(clue, text(game, R.id.tip_vertical));

		View full = game.findViewById(R.id.tip_panel_full);
		assertEquals(View.GONE, full.getVisibility());
		// Tapping the clue panel opens the full clues with the same text, and tapping them closes
		// them.
		game.findViewById(R.id.tip_panel).performClick();
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(clue, text(game, R.id.tip_vertical_full));
		full.performClick();
		assertEquals(View.GONE, full.getVisibility());

		game.findViewById(R.id.tip_panel).performClick();
		// With the full clues open, back closes them instead of finishing the activity. Both the
		// down and the up are sent, as a real key press gives.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, full.getVisibility());
		assertFalse(game.isFinishing());
	}

	@Test
	public void nextAfterSubLevel100OpensTheNextBigLevelAndAfter30_100TheGameIsOver() throws Exception {
		// With fresh progress, big level 2 is closed.
		assertFalse(GameLevelStatus.isBigLevelOpen(2));
		GameActivity game = open(1, 100, true);
		solveWithHints(game, puzzle(100));
		// Next after 1-100 loads 2-1, opens big level 2 and makes it current.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		await(() -> text(game, R.id.tip_game_level).equals(game.getString(R.string.tz_tianzi_game_level_format, 2, 1)));
		assertTrue(GameLevelStatus.isBigLevelOpen(2));
		assertEquals(2, GameLevelStatus.getCurrentLevelStatus().level);

		GameActivity last = open(30, 100, true);
		solveWithHints(last, puzzle(3000));
		// At 30-100 next has nowhere to go: a toast says so and the label stays 30-100.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(last.getString(R.string.tz_tianzi_finish), ShadowToast.getTextOfLatestToast());
		assertEquals(last.getString(R.string.tz_tianzi_game_level_format, 30, 100), text(last, R.id.tip_game_level));
	}
}
