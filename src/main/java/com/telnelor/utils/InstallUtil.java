package com.telnelor.utils;

import android.content.Context;

/**
 * Installed package facts.
 */
public final class InstallUtil {

	/** @return the versionName of this app, "" when unknown */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}
}
