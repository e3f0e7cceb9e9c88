package com.telnelor.utils;

import android.app.Activity;

import com.telnelor.tzhero.ShareApplication;

/**
 * Checks that the screen runs inside this app's own package; a screen of a repackaged copy is closed.
 */
public final class AppVerify {

	public static void appVerify(Activity activity) {
		if (!ShareApplication.app().getPackageName().equals(activity.getPackageName())) {
			activity.finish();
		}
	}
}
