/*
 * Starts GameDetailActivity through its start helper with a title and two clue texts. It checks
 * that the title sits in the action bar, that each clue shows in its full-panel view, and that a
 * tap on the panel finishes the screen.
 */
package com.telnelor.tzhero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.telnelor.tzhero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {

	@Test
	public void showsTheTitleAndBothCluesAndATapClosesIt() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// The plain activity only records the intent, which then builds the detail screen, so the
		// extras start writes are the ones read.
		GameDetailActivity.start(from, "第1关", "横：一心一意", "竖：三心二意");
		GameDetailActivity detail = Robolectric
				.buildActivity(GameDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

		assertEquals("第1关", detail.getSupportActionBar().getTitle());
		assertEquals("横：一心一意", ((TextView) detail.findViewById(R.id.tip_horizon_full)).getText().toString());
		assertEquals("竖：三心二意", ((TextView) detail.findViewById(R.id.tip_vertical_full)).getText().toString());
		detail.findViewById(R.id.tip_panel_full).performClick();
		assertTrue(detail.isFinishing());
	}
}
