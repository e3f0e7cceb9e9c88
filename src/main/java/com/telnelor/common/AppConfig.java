/*
 * Config constants: a one-day timeout of 86,400,000 ms, and a cover id that ignores cat_ID.
 */
package com.telnelor.common;

import com.telnelor.tzhero.R;

public class AppConfig {

	public static final String KEY_CATEGORY_LOAD_TIME = "category_load_time";
	public static final long TIME_OUT_CATEGORY = 24 * 60 * 60 * 1000;

	public static int getCoverResId(int cat_ID) {
		return R.drawable.logo;
	}

}
