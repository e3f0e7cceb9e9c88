/*
 * Drives three custom views under Robolectric and checks their behaviour. GeziView is reloaded
 * with a small grid after a large one and must fill the small grid's own cells. GeziAnswerView is
 * measured as a single column, and AnimationImageView's click animation must report to its
 * listener only once its share of the duration has passed on the main looper's clock. The helpers
 * build bare crossword entries and attach level progress.
 */
package com.telnelor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import com.elraro.model.GeziInfo;
import com.elraro.model.InfoUtils;
import com.elraro.model.TianziInfo;
import com.telnelor.tzhero.GameTZSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The random text is set equal to the answer, and the size is taken from the answer's length.
	 */
	private static GeziInfo entry(boolean vertical, int rowOrColumn, String answer) {
		GeziInfo g = new GeziInfo();
		g.isVertical = vertical;
		g.rowOrColumn = rowOrColumn;
		g.size = answer.length();
		g.answer = answer;
		g.randomText = answer;
		return g;
	}

	/** The puzzle with its progress, kept under a level number that no game uses. */
	private static TianziInfo played(TianziInfo puzzle, int level) {
		puzzle.gameLevel = level;
		// Progress is looked up for the puzzle as just numbered, so levels 9998 and 9999 keep
		// their progress apart.
		puzzle.levelStatusInfo = GameTZSettings.getGameLevelStatusInfo(puzzle);
		return puzzle;
	}

	@Test
	public void aSmallerGridAfterALargerOneFillsItsOwnCells() throws Exception {
		GeziView view = new GeziView(app);
		// The larger puzzle from the assets is loaded first, so the view already holds cells for a
		// bigger grid before it shrinks to 3 x 3.
		view.update(played(InfoUtils.readTianziInfoData(app.getAssets().open("data/puzzle1.dat")), 9998));
		TianziInfo small = new TianziInfo(); // 3 x 3: down 甲乙丙 in column 0, across 丙丁戊 in row 2
		small.crossWidth = small.crossHeight = 3;
		small.verticalSize = small.horizonSize = 1;
		small.verticalGezis = new GeziInfo[] { entry(true, 0, "甲乙丙") };
		small.horizonGezis = new GeziInfo[] { entry(false, 2, "丙丁戊") };
		view.update(played(small, 9999));
		for (String c : new String[] { "甲", "乙", "丙" }) {
			view.updateZi(c); // the first cell is selected on load, the cursor walks down
		}
		// The three typed characters must have landed in column 0 of the new grid and not in cells
		// left over from the old one.
		assertEquals("甲乙丙", small.verticalGezis[0].getTianziAnswer());
	}

	@Test
	public void oneColumnOfAnswersTakesTheWidthForEachCell() {
		GeziAnswerView answers = new GeziAnswerView(app);
		answers.update(3, 1);
		// With exactly 300 px of width and unbounded height, a height of at least 900 px means
		// each of the three cells is at least as tall as the full width.
		answers.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertTrue(answers.getMeasuredHeight() >= 900);
	}

	@Test
	public void aClickAnimationReportsAtItsShareOfTheDuration() {
		AnimationImageView image = new AnimationImageView(app);
		List<View> finished = new ArrayList<View>();
		// The listener records the view each time it fires, so the list size counts the reports.
		image.setOnGAnimationListener(finished::add);
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		image.gonClickFloatAnimation(0.5f); // half of 200 ms
		// After 20 ms the animation is still short of its 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		image.draw(canvas);
		// Idling runs the tasks that are already due without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, finished.size());
		// This brings the total to 120 ms, past 100 ms, so the next draw reports exactly once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		image.draw(canvas);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, finished.size());
	}
}
