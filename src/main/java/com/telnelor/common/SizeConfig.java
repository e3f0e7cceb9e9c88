/*
 * Computes and caches pixel widths for two-column cover grids and scales image heights to them.
 * Each cached width starts at -1. A getter that finds a value below 1 recomputes it through
 * update, so a positive value is kept once found.
 */
package com.telnelor.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.telnelor.tzhero.R;
import com.telnelor.tzhero.ShareApplication;

public class SizeConfig {

	public static final int TYPE_HOME_COVER_WIDTH = 1;
	public static final int TYPE_LIST_COVER_WIDTH = 2;

	public static void update(int type) {
		switch (type) {
		case TYPE_HOME_COVER_WIDTH:
			Resources r = ShareApplication.app().getResources();
			DisplayMetrics dm = r.getDisplayMetrics();
			int hspace = r.getDimensionPixelSize(R.dimen.home_cover_space);
			// Two columns with three gaps: a width of 1080 and a gap of 24 give (1080 - 72) >> 1 =
			// 504.
			homeCoverWidth = ((dm.widthPixels - hspace * 3) >> 1);
			break;
		case TYPE_LIST_COVER_WIDTH:
			Resources r2 = ShareApplication.app().getResources();
			DisplayMetrics dm2 = r2.getDisplayMetrics();
			int hspace2 = r2.getDimensionPixelSize(R.dimen.column_2_margin2);
			listCoverWidth = ((dm2.widthPixels - hspace2 * 3) >> 1);
			break;
		}
	}

	private static int homeWidth = -1;

	public static int getHomeWidth() {
		// Read from the display width and kept after the first positive value.
		if (homeWidth < 1) {
			homeWidth = ShareApplication.app().getResources()
					.getDisplayMetrics().widthPixels;
		}
		return homeWidth;
	}

	private static int homeCoverWidth = -1;
	private static int listCoverWidth = -1;

	public static int getHomeCoverWidth() {
		if (homeCoverWidth < 1) {
			update(TYPE_HOME_COVER_WIDTH);
		}
		return homeCoverWidth;
	}

	public static int getHomeCoverScaleHeight(int ivWidth, int ivHeight) {
		int w = getHomeCoverWidth();
		return getScaleHeight(w, ivWidth, ivHeight);
	}

	public static int getListCoverWidth() {
		if (listCoverWidth < 1) {
			update(TYPE_LIST_COVER_WIDTH);
		}
		return listCoverWidth;
	}

	public static int getListCoverScaleHeight(int ivWidth, int ivHeight) {
		int w = getListCoverWidth();
		return getScaleHeight(w, ivWidth, ivHeight);
	}

	private static int getScaleHeight(int targetWidth, int ivWidth, int ivHeight) {
		// Non-positive widths give -2 instead of dividing by zero.
		if (targetWidth < 1 || ivWidth < 1) {
			return -2;
		}
		// Keeps the aspect ratio: target 504 with a 400x300 image gives 504 * 300 / 400 = 378,
		// with integer division truncating.
		return (targetWidth * ivHeight / ivWidth);
	}

}
