package com.telnelor.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap scaling and saving.
 */
public class BitmapUtils {

	/**
	 * Scales src to the given width, keeping its aspect ratio. Returns null on failure.
	 */
	public static Bitmap scaleBitmapByWidth(Bitmap src, int width) {
		try {
			int height = Math.max(1, Math.round(1.0f * src.getHeight() * width / src.getWidth()));
			return Bitmap.createScaledBitmap(src, width, height, true);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes b to out as a JPEG of the given quality (0-100).
	 */
	public static boolean writeJPEGBitmap(Bitmap b, int quality, File out) {
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(out);
			return b.compress(Bitmap.CompressFormat.JPEG, quality, os);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			StreamUtils.closeStream(os);
		}
	}
}
