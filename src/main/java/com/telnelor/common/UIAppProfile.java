/*
 * Profile for the UI process; its onCreate only defers to AppProfile.
 */
package com.telnelor.common;

import android.content.Context;

public class UIAppProfile extends AppProfile {

	protected UIAppProfile(ProcessTag.Tag tag) {
		super(tag);
	}

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);
	}
}
