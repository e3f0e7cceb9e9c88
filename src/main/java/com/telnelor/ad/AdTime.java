/*
 * Static ad pacing timer: start() zeroes the ad count and stamps the clock, toNext() and
 * updateAd() bump the count and restamp, and adAvailable() says whether the wait for the current
 * count has passed since the stamp. reset() leaves adShowCount untouched.
 */
package com.telnelor.ad;

import android.app.Activity;

public class AdTime {

	static final long AD_NORMAL_DURATION = 30 * 1000;

	static int adCount = 0;

	static int adShowCount = 0;

	static long _startTime;

	public static void start() {
		reset();
		_startTime = System.currentTimeMillis();
	}

	static void reset() {
		adCount = 0;
	}

	public static void toNext() {
		adCount++;
		_startTime = System.currentTimeMillis();
	}

	public static boolean adAvailable() {
		long duration = AD_NORMAL_DURATION;
		// The wait grows with the count: 0 gives 30 s, 1 gives 90 s, 2 gives 180 s, 3 gives 210 s,
		// and 4 or more gives 240 s.
		switch (adCount) {
		case 0:
			duration = AD_NORMAL_DURATION;
			break;
		case 1:
			duration = (AD_NORMAL_DURATION * 3);
			break;
		case 2:
			duration = (AD_NORMAL_DURATION * 6);
			break;
		case 3:
			duration = (AD_NORMAL_DURATION * 7);
			break;
		default:
			duration = (AD_NORMAL_DURATION * 8);
			break;
		}
		long now = System.currentTimeMillis();
		// Math.abs counts a clock set backwards as elapsed time.
		long delta = Math.abs(now - _startTime);
		return delta > duration;
	}

	static long deltaSleepTime = 0;

	private static void onResume() {
		_startTime = System.currentTimeMillis() + deltaSleepTime;
	}

	private static void onPause() {
		deltaSleepTime = Math.abs(System.currentTimeMillis() - _startTime);
	}

	private static boolean showAdOrShowBadu(Activity activity) {
		if (adAvailable() == false) {
			return false;
		}
		updateAd();
		return true;
	}

	private static void updateAd() {
		adShowCount++;
		adCount++;
		_startTime = System.currentTimeMillis();
	}
}
