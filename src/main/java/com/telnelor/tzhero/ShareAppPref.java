/*
 * Wraps one private SharedPreferences file, opened lazily through ShareApplication.app() and then
 * reused, with typed getters and setters. Every setter writes with commit, so the value is on disk
 * when the call returns, and every getter returns its default for an empty key.
 */
package com.telnelor.tzhero;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ShareAppPref {
	private final static String PREF_NAME = "ilook";

	private static SharedPreferences sharedPreferences;

	public static SharedPreferences appSharedPreferences() {
		// Needs ShareApplication.onCreate to have run, since app() is null before it.
		if (sharedPreferences == null)
			sharedPreferences = ShareApplication.app().getSharedPreferences(
					PREF_NAME, Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	/** 保存值，空值时删除 */
	public static void putKeyMap(String key, String value) {
		SharedPreferences pref = appSharedPreferences();
		// Empty or null values delete the key, so getKeyMap later returns null; GameLevelStatus
		// relies on this when encoding fails.
		if (TextUtils.isEmpty(value)) {
			pref.edit().remove(key).commit();
		} else {
			pref.edit().putString(key, value).commit();
		}
	}

	public static void putBooleanKeyMap(String key, boolean value) {
		SharedPreferences pref = appSharedPreferences();
			pref.edit().putBoolean(key, value).commit();
	}
	
	
	public static void putLongKeyMap(String key, long value) {
		SharedPreferences pref = appSharedPreferences();
			pref.edit().putLong(key, value).commit();
	}
	public static long getLongKeyMap(String key, long defaultValue) {
		if (TextUtils.isEmpty(key))
			return defaultValue;

		SharedPreferences pref = appSharedPreferences();
		return pref.getLong(key, defaultValue);
	}
	
	
	
	public static void putIntKeyMap(String key, int value) {
		SharedPreferences pref = appSharedPreferences();
			pref.edit().putInt(key, value).commit();
	}

	public static int getIntKeyMap(String key, int defaultValue) {
		if (TextUtils.isEmpty(key))
			return defaultValue;

		SharedPreferences pref = appSharedPreferences();
		return pref.getInt(key, defaultValue);
	}

	
	public static SharedPreferences appPref() {
		return appSharedPreferences();
	}
	
	/** 获得值 */
	public static String getKeyMap(String key) {
		if (TextUtils.isEmpty(key))
			return null;

		SharedPreferences pref = appSharedPreferences();
		// Null both for a missing key and for an empty key.
		return pref.getString(key, null);
	}
	
	/** 获得值 */
	public static boolean getKeyMap(String key, boolean defaultValue) {
		if (TextUtils.isEmpty(key))
			return defaultValue;

		SharedPreferences pref = appSharedPreferences();
		return pref.getBoolean(key, defaultValue);
	}
}
