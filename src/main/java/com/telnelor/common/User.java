/*
 * Lazily derives a user id as the MD5 of getSoftInfo and caches it once non-empty; display name is
 * null.
 */
package com.telnelor.common;

import android.text.TextUtils;

import com.telnelor.utils.MD5;

public class User {

	private static String _uid;

	public static String getUid() {
		if (TextUtils.isEmpty(_uid)) {
			_uid = MD5.getStringMD5(SoftConfig.getSoftInfo());
		}
		return _uid;
	}

	public static String getDisplayName() {
		return null;
	}

	public static void restoreUser() {

	}
}
