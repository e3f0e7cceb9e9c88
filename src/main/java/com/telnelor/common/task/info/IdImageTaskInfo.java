/*
 * Loads the bitmap for an IdImage either from local storage or from a URL, picked by
 * loadFromLocal. Both paths downsample with getSample by powers of two. The network path saves the
 * downloaded bytes, passed through SimpleCodecUtils when encodeFiles is set, to a storage path
 * chosen by imageType. The local path reads those files back with the same id-keyed codec, so
 * writing and reading must agree on encodeFiles. The PictureCover type is derived from the full
 * picture: it is scaled to a 220-pixel-wide cover and cached as a JPEG.
 */
package com.telnelor.common.task.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.telnelor.common.SizeConfig;
import com.telnelor.common.network.image.IdImage;
import com.telnelor.common.task.BaseTask;
import com.telnelor.common.task.TaskDataCallback;
import com.telnelor.http.YXHttpException;
import com.telnelor.utils.BitmapUtils;
import com.telnelor.http.HttpUtils;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.SimpleCodecUtils;
import com.telnelor.utils.StreamUtils;
import com.telnelor.utils.storage.StorageUtil;
import com.telnelor.utils.storage.StorageUtil.StorageType;

import java.io.File;
import java.io.FileInputStream;

/**
 * Loads the bitmap for an IdImage from storage or the network and returns the same IdImage with
 * bitmap set.
 */
public class IdImageTaskInfo extends BaseTask<IdImage> {

	
	private IdImage idImage;
	private boolean loadFromLocal;
	final static boolean LOG_ENABLE = false;
	private static final String TAG = "IdImageTaskInfo";
	/**
	 * Decides whether file bytes go through SimpleCodecUtils with the image id on both write and
	 * read. Changing it makes files saved under the other setting unreadable.
	 */
	private static boolean encodeFiles = true;

	public IdImageTaskInfo(IdImage idImage, TaskDataCallback callback, boolean loadFromLocal) {
		super(callback);
		this.idImage = idImage;
		this.loadFromLocal = loadFromLocal;
	}

	/**
	 * Any exception still yields the same IdImage, with its bitmap field left as it was.
	 * BaseTaskCallback therefore reports success for a non-null idImage even when no bitmap was
	 * loaded.
	 */
	@Override
	public IdImage doInBackground() {
		try {
			return idoInBackground();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return idImage;
	}
	
	/**
	 * Cover and AppCover read from the cover store, and Picture reads from the picture store.
	 * PictureCover first tries a stored cover. If there is none, it decodes the full picture, then
	 * scales and saves it as a cover through pictureToCover.
	 */
	private Bitmap decodeLocalImage() {
		Bitmap bitmap = null;
        String path = null;
        switch (idImage.imageType) {
            case Cover:
            case AppCover:
                path = StorageUtil.getReadPath(idImage.id, StorageType.TYPE_DATA_COVER);
                break;
            case Picture:
                path = StorageUtil.getReadPath(idImage.id, StorageType.TYPE_DATA_PICTURE);
                break;
            case PictureCover:
            	path = StorageUtil.getReadPath(idImage.id, StorageType.TYPE_DATA_COVER);
		        bitmap = decodeImage(new File(path));
		        if (bitmap != null)
		        	return bitmap;
            	path = StorageUtil.getReadPath(idImage.id, StorageType.TYPE_DATA_PICTURE);
            	bitmap = decodeImage(new File(path));
            	return pictureToCover(bitmap);
        }
        if (TextUtils.isEmpty(path)) {
        	return null;
        }
        return decodeImage(new File(path));
	}
	
	/**
	 * Scales to 220 pixels wide and writes the result as a JPEG at quality 90 to the cover path.
	 * If scaling returns null, the original bitmap is returned unscaled and nothing is written.
	 */
	private Bitmap pictureToCover(Bitmap bitmap) {
		if (bitmap == null) {
			return bitmap;
		}
		String path;
		if (bitmap != null) {
			Bitmap target = BitmapUtils.scaleBitmapByWidth(bitmap, 220);
			if (target != null) {
				path = StorageUtil.getWritePath(idImage.id, StorageType.TYPE_DATA_COVER);
				if (!TextUtils.isEmpty(path)) {
					BitmapUtils.writeJPEGBitmap(target, 90, new File(path));
				}
				bitmap = target;
			}
		}
		return bitmap;
	}
	
	/**
	 * Only AppCover makes an HTTP request. For Cover, Picture and PictureCover the data stays
	 * null, so decodeImageFromData returns null right away.
	 */
	private Bitmap decodeNetworkImage() throws YXHttpException {
		byte[] data = null;
        switch (idImage.imageType) {
            case Cover:
            case Picture:
                break;
            case PictureCover:
                break;
            case AppCover:
            	data = HttpUtils.getData(idImage.url);
                break;
            default:
            	return null;
        }
        return decodeImageFromData(data);
	}
	

	/**
	 * The bitmap is stored on idImage even when it is null, which clears any earlier bitmap.
	 */
	public IdImage idoInBackground() throws YXHttpException {
		if (idImage == null) {
			return null;
		}
		Bitmap bitmap = null;
		if (loadFromLocal) {
			bitmap = decodeLocalImage();
		} else {
			bitmap = decodeNetworkImage();
		}
		LOG("idoInBackground:" + loadFromLocal + ":" + bitmap);
		idImage.bitmap = bitmap;
		return idImage;
	}
	
	
    private Bitmap decodeImageFromData(byte[] data) {
    	if (data == null) {
    		return null;
    	}
    	Bitmap bitmap = null;
        try {
        	// The first pass decodes only the dimensions so getSample can choose a scale before
        	// any pixels are allocated.
        	BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = getSample(options);
			if (sample > 1) {
				options.inJustDecodeBounds = false;
				options.inSampleSize = sample;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			} else {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			LOG("decodeImageFromData-data:" + idImage.imageType + ":bitmap=" + bitmap);
			// The original undecoded bytes are saved, not the downsampled bitmap, so a later local
			// load samples again from full resolution.
			if (bitmap != null) {
				String path;
				switch (idImage.imageType) {
		            case Cover:
		            case AppCover:
		                path = StorageUtil.getWritePath(idImage.id, StorageType.TYPE_DATA_COVER);
		                break;
		            case Picture:
		            	path = StorageUtil.getWritePath(idImage.id, StorageType.TYPE_DATA_PICTURE);
		                break;
		            // The full bytes are stored as the picture, while the returned bitmap is the
		            // 220-wide cover. pictureToCover also writes that cover to its own path.
		            case PictureCover:
		            	path = StorageUtil.getWritePath(idImage.id, StorageType.TYPE_DATA_PICTURE);
		            	bitmap = pictureToCover(bitmap);
		            	break;
		            default:
		            	return bitmap;
		        }
				if (TextUtils.isEmpty(path)) {
					LogUtil.e(TAG, "extUtils.isEmpty(path)-=========" + idImage.imageType + ":" + idImage.id);
					return bitmap;
				}
				// The bytes are passed to SimpleCodecUtils.encode with this image's id;
				// decodeImage hands the same id to decodeStream when reading the file back.
				if (encodeFiles) {
					data = SimpleCodecUtils.encode(data, idImage.id);
				}
            	StreamUtils.writeData(data, new File(path));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
    }

	/**
	 * The whole file is read into memory and sampled the same way as network data. If the bytes
	 * fail to decode, or any Exception or Error such as an OutOfMemoryError occurs, the file is
	 * deleted so it is not read again. The stream is always closed in finally.
	 */
	private Bitmap decodeImage(File file) {
		Bitmap bitmap = null;
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			in = new FileInputStream(file);
			byte[] data;
            if (encodeFiles) {
            	 data = SimpleCodecUtils.decodeStream(in, idImage.id);
			} else {
				data = SimpleCodecUtils.readInputStream(in);
			}
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = getSample(options);
			if (sample > 1) {
				options.inJustDecodeBounds = false;
				options.inSampleSize = sample;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			} else {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			if (bitmap == null) {
				file.delete();
			}
			return bitmap;
			
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		} catch (Error e) {
			e.printStackTrace();
			file.delete();
		} finally {
			StreamUtils.closeStream(in);
		}
		return bitmap;
	}

	/**
	 * Halves the width until it drops below twice the home width, doubling the sample each time,
	 * so the result is always a power of two. For example, with a home width of 480 and an image
	 * width of 2000: 2000 becomes 1000 (sample 2), 1000 becomes 500 (sample 4), and since 500 <
	 * 960 the result is 4.
	 */
	private int getSample(BitmapFactory.Options options) {
		int sampleSize = 1;
		int outWidth = options.outWidth;
		int maxWidth = SizeConfig.getHomeWidth();
		// 大于原图的一倍时候
		while (outWidth >= maxWidth * 2) {
			outWidth = outWidth >> 1;
			sampleSize *= 2;
		}
		return sampleSize;
	}
	
	/**
	 * LOG_ENABLE is a false compile-time constant, so these calls log nothing.
	 */
	final static void LOG(String msg) {
		if (LOG_ENABLE) {
			LogUtil.d(TAG, msg);
		}
	}
}
