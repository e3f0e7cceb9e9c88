/*
 * Static view helpers that check for null before acting. setViewVisibility skips a null view, and
 * every id-based click helper sends its found views through setViewsAllClickListener, where views
 * that are not found are skipped. dimenByDP turns dp into pixels with the context's display
 * metrics.
 */
package com.telnelor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * View helpers: click listeners by id, visibility, dp sizes. Missing views are skipped.
 */
public final class ViewHelper {

	public static void setViewVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * The result can be fractional: at density 1.5, 10 dp gives 15.0 but 3 dp gives 4.5, so
	 * callers round as they need.
	 */
	public static float dimenByDP(int dp, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * clip(12, 0, 10) gives 10 and clip(-3, 0, 10) gives 0; if min is above max the result is
	 * always min, since Math.max is applied last.
	 */
	public static float clip(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	/** The activity itself listens to the clicks of its views with the given ids. */
	public static <T extends Activity & View.OnClickListener> void setViewsClickListener(T activity, int... ids) {
		for (int id : ids) {
			setViewsAllClickListener(activity, activity.findViewById(id));
		}
	}

	public static <T extends Activity & View.OnClickListener> void setViewsClickListenerByActivity(T activity, int... ids) {
		setViewsClickListener(activity, ids);
	}

	/**
	 * root must not be null; ids not found under it are skipped.
	 */
	public static void setViewsClickListener(View root, View.OnClickListener listener, int... ids) {
		for (int id : ids) {
			setViewsAllClickListener(listener, root.findViewById(id));
		}
	}

	public static void setViewsAllClickListener(View.OnClickListener listener, View... views) {
		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}
}
