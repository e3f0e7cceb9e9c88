/*
 * Checks that finishing level 1-5 leaves stored progress of 3 and 50 untouched and that sub-level
 * 50 of level 3 stays open.
 */
package com.telnelor.tzhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

	@Test
	public void finishingASubLevelRightAfterStartKeepsTheStoredProgress() {
		ShareAppPref.putIntKeyMap("k_max_game_l_c", 3);
		ShareAppPref.putIntKeyMap("k_max_game_l_c_l", 50);
		GameSettings.finishLevel(1, 5);
		assertEquals(3, ShareAppPref.getIntKeyMap("k_max_game_l_c", 0));
		assertEquals(50, ShareAppPref.getIntKeyMap("k_max_game_l_c_l", 0));
		assertTrue(GameSettings.isSubLevelClassicOpen(3, 50));
	}
}
