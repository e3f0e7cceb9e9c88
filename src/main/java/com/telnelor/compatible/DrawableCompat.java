/*
 * Converts between Drawable and Bitmap. A resource is loaded as a drawable, and a bitmap is taken
 * from it only when it is a BitmapDrawable; otherwise null comes back. The createBitmap overloads
 * build BitmapDrawable instances, with or without a bitmap and resources.
 */
package com.telnelor.compatible;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableCompat {

	
	public final static Bitmap getBitmapImmutableCopy(Resources res, int id) {
		// Copies the bitmap into an immutable RGB_565 bitmap, which has no alpha. If the drawable
		// is not a BitmapDrawable, getBitmap returns null and the copy call throws a
		// NullPointerException.
		return getBitmap(res.getDrawable(id)).copy(Bitmap.Config.RGB_565, false);
	}
	
	public final static Bitmap getBitmap(Resources res, int id) {
		return getBitmap(res.getDrawable(id));
	}
	
	public final static Bitmap getBitmap( Drawable drawable) {
		if ( drawable == null) {
			return null;
		}
		if ( drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		return null;
	}
	
	public final static boolean isBitmap( Drawable drawable) {
		if ( drawable == null) {
			return false;
		}
		if ( drawable instanceof BitmapDrawable) {
			return true;
		}
		return false;
	}
	
	public final static Drawable createBitmap() {
		return new BitmapDrawable();
	}
	
	public final static Drawable createBitmap(final Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
	
	public final static Drawable createBitmap(final Resources res, final Bitmap bitmap) {
		return new BitmapDrawable(res, bitmap);
	}
}
