package com.telnelor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws the masks of the masked image views. The caller's paint carries the DST_IN mode, so the
 * drawn shape keeps the layer's pixels and clears the rest.
 */
public class MakeupUtil {

	/**
	 * The mask bitmap scaled into bounds.
	 */
	public static void makeupMask(Canvas canvas, Rect bounds, Bitmap mask, Paint paint) {
		canvas.drawBitmap(mask, null, bounds, paint);
	}

	/**
	 * A rectangle with corners of radii rx and ry.
	 */
	public static void makeupWTMask(Canvas canvas, RectF bounds, float rx, float ry, Paint paint) {
		canvas.drawRoundRect(bounds, rx, ry, paint);
	}

	/**
	 * The largest circle centred in w x h.
	 */
	public static void makeupCircleMask(Canvas canvas, int w, int h, Paint paint) {
		canvas.drawCircle(w / 2.0f, h / 2.0f, Math.min(w, h) / 2.0f, paint);
	}
}
