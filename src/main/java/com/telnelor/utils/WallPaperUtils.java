/*
 * Sets the system wallpaper from a bitmap, either at once or after a crop round trip.
 * openCropIntent saves the bitmap to the media store and starts a crop activity; the caller then
 * passes the result to openCropOnActivityResult, which loads the cropped image and applies it. If
 * the crop cannot start, the uncropped bitmap is set directly. A message id of 0 shows no toast.
 */
package com.telnelor.utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

public class WallPaperUtils {

	public static void directSetWallPaper(Context context, int succMsgId, Bitmap bitmap) {
		boolean succ = false;
		if (bitmap != null) {
			try {
				WallpaperManager.getInstance(context).setBitmap(bitmap);
				succ = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (succ && succMsgId != 0) {
			Toast.makeText(context, succMsgId, Toast.LENGTH_SHORT).show();
		}
	}

	public static void openCropIntent(Activity activity, int requestId, Bitmap bitmap) {
		openCropIntent(activity, requestId, 0, bitmap);
	}

	public static void openCropIntent(Activity activity, int requestId, int errMsgId, Bitmap bitmap) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			// insertImage returns null when saving fails, making Uri.parse throw and reach the
			// fallback; each call also leaves a copy of the image in the gallery.
			Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
			intent.setData(uri);
			activity.startActivityForResult(intent, requestId);
		} catch (Exception e) {
			e.printStackTrace();
			directSetWallPaper(activity, errMsgId, bitmap);
		}
	}

	public static void openCropOnActivityResult(Context context, boolean isCrop, int resultCode, Intent data, int succId, int errId) {
		boolean succ = false;
		// Anything but an OK crop result carrying data leaves succ false, so errId is shown.
		if (isCrop && resultCode == Activity.RESULT_OK && data != null) {
			Bitmap bitmap;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
				if (bitmap != null) {
					WallpaperManager.getInstance(context).setBitmap(bitmap);
					succ = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (succ && succId != 0) {
			Toast.makeText(context, succId, Toast.LENGTH_SHORT).show();
		} else if (!succ && errId != 0) {
			Toast.makeText(context, errId, Toast.LENGTH_SHORT).show();
		}
	}
}
