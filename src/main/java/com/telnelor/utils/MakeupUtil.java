package com.telnelor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws the masks of the masked image views. The caller's paint carries the DST_IN mode, so what
 * the mask covers with opaque pixels is kept and the rest of the layer is cleared. A mode only
 * acts where something is drawn, so a shape is first drawn into a mask bitmap that covers the
 * whole layer.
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
	public static void makeupRoundRectMask(Canvas canvas, RectF bounds, float rx, float ry, Paint paint) {
		Bitmap mask = createMask((int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
		if (mask != null) {
			new Canvas(mask).drawRoundRect(bounds, rx, ry, shapePaint(paint));
			drawMask(canvas, mask, paint);
		}
	}

	/**
	 * The largest circle centred in w x h.
	 */
	public static void makeupCircleMask(Canvas canvas, int w, int h, Paint paint) {
		Bitmap mask = createMask(w, h);
		if (mask != null) {
			new Canvas(mask).drawCircle(w / 2.0f, h / 2.0f, Math.min(w, h) / 2.0f, shapePaint(paint));
			drawMask(canvas, mask, paint);
		}
	}

	/**
	 * A transparent mask of w x h, or null for an empty size (a view not laid out yet).
	 */
	private static Bitmap createMask(int w, int h) {
		return w > 0 && h > 0 ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;
	}

	/**
	 * The caller's paint without its mode, to draw the shape into the mask.
	 */
	private static Paint shapePaint(Paint paint) {
		Paint shape = new Paint(paint);
		shape.setXfermode(null);
		return shape;
	}

	private static void drawMask(Canvas canvas, Bitmap mask, Paint paint) {
		canvas.drawBitmap(mask, 0, 0, paint);
		mask.recycle();
	}
}
