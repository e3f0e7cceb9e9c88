/*
 * Public facade over ExternalStorageUtils: it maps each StorageType to a folder, hands out read
 * and write paths, checks free space before writes and scans type folders for cache files to
 * clean. Writers call getWritePath or getDownloadPath, which first run hasEnoughSpaceForWrite and
 * then create missing parent folders. Readers call getReadPath or getReadDir, which return "" when
 * storage is unmounted, the name is empty or the target is missing. Cleaning takes two steps:
 * scanCleanCacheDirectory gathers old files and their folders into a ScanInfo, and deleteDirectory
 * later removes folders left empty, walking up through parents that empty in turn. onMount reloads
 * the shared singleton's state.
 */
package com.telnelor.utils.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.telnelor.tzhero.R;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.TimeUtil;
import com.telnelor.utils.ToastUtil;
import com.telnelor.utils.file.AttachmentStore;
import com.telnelor.utils.file.FileUtil;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class StorageUtil {
	/**
	 * Byte multipliers; M also scales the space thresholds.
	 */
	public static final long K = 1024;
	public static final long M = 1024 * 1024;

	private static final String DATA_DIRECTORY_NAME = "data/";
	private static final String BMP_CACHE_DIRECTORY_NAME = "img_cache/";

	private static final String TXT_DIRECTORY_NAME = "txt/";
	private static final String TEMP_DIRECTORY_NAME = "temp/";
	private static final String IMAGE_DIRECTORY_NAME = "image/";
	private static final String AUDIO_DIRECTORY_NAME = "audio/";
	private static final String VIDEO_DIRECTORY_NAME = "video/";
	private static final String FILE_DIRECTORY_NAME = "file/";
	private static final String STICKER_DIRECTORY_NAME = "sticker/";
	private static final String THUMB_DIRECTORY_NAME = "thumb/";
	private static final String HEAD_DIRECTORY_NAME = "avatar/";
	private static final String APK_DIRECTORY_NAME = "apk/";
	private static final String LOG_DIRECTORY_NAME = "log/";
	private static final String BG_DIRECTORY_NAME = "background/";
	private static final String QRCODE_DIRECTORY_NAME = "qrcode/";
	private static final String DATA_COVER = "cover/";
	private static final String DATA_PICTURE = "pic/";
	private static final String ASK_ICON_DIRECTORY_NAME = "ask_icon/";
	private static final String PA_ICON_DIRECTORY_NAME = "pa_icon/";
	private static final String MEET_ICON_DIRECTORY_NAME = "meet_icon/";
	private static final String MAIL_DIRECTORY_NAME = "mail/";

	/** if available space is less than threshold space, a warning toast will show. */
	private static final long THRESHOLD_WARNING_SPACE = M * 50;

	/** if available space is less than minimum space, an error toast will show. */
	private static final long THRESHOLD_MIN_SPACE = M * 10;

	/**
	 * Each type names a subfolder. storageByMD5 adds the two-level MD5 prefix, and keepCacheDays
	 * is passed to the cache scan. Every type needs THRESHOLD_MIN_SPACE free to write. A new
	 * constant also gets its folder created and is included in scanCleanCacheDirectory.
	 */
	public enum StorageType {
		// Cache directory
		TYPE_DATA_COVER(DATA_COVER, false, 0),
		TYPE_DATA_PICTURE(DATA_PICTURE, false, 0),
		/**
		 * Only this type uses MD5 subfolders and a nonzero keepCacheDays.
		 */
		TYPE_THUMB_IMAGE(THUMB_DIRECTORY_NAME, true, 7);

		public String storageDirName;
		/**
		 * The constructor always sets this to THRESHOLD_MIN_SPACE.
		 */
		public long storageMinSize;
		public boolean storageByMD5;
		public int keepCacheDays;

		StorageType(String dirName, boolean storageByMD5, int keepCacheDays) {
			this.storageDirName = dirName;
			this.storageByMD5 = storageByMD5;
			this.storageMinSize = THRESHOLD_MIN_SPACE;
			this.keepCacheDays = keepCacheDays;
		}
	}

	/**
	 * The mounted argument is not read; the singleton queries the state again itself.
	 */
	public static void onMount(boolean mounted) {
		ExternalStorageUtils.getInstance().onExternalStorageStateChange();
	}

	public static String getSystemImagePath() {
		// Newer SDKs use the public Pictures folder and older ones use DCIM; both get the same
		// subfolder appended.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			return Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).getAbsolutePath()
					+ "/Yixin/";
		} else {
			return Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Yixin/";
		}
	}

	public static String getDirectoryByDirType(StorageType storageType) {
		return ExternalStorageUtils.getInstance().getDirectoryByDirType(
				storageType);
	}

	public static boolean isInvalidVideoFile(String path) {
		// True when the lowercased path ends in .3gp or .mp4.
		return path.toLowerCase().endsWith(".3gp")
				|| path.toLowerCase().endsWith(".mp4");
	}

	public static boolean isInvalidPictureFile(String path) {
		String temp = path.toLowerCase();
		// Matches these words anywhere in the lowercased path, not only at the end, so a folder
		// name containing "png" also matches.
		return temp.contains("jpg") || temp.contains("jpeg")
				|| temp.contains("png")
				|| temp.contains("bmp")
				|| temp.contains("gif");
	}

	/**
	 * The Context variant shows toasts when storage is missing or space is low.
	 */
	public static String getWritePath(Context context, String name,
			StorageType storageType) {
		return getWritePath(context, name, storageType, true);
	}

	/**
	 * Without a context no toasts are requested.
	 */
	public static String getWritePath(String name, StorageType storageType) {
		return getWritePath(null, name, storageType, false);
	}

	public static String getDownloadPath(String name, StorageType storageType) {
		return getWritePath(null, name, storageType, true);
	}

	/**
	 * Returns null rather than "" on failure, unlike the read methods.
	 */
	private static String getWritePath(Context c, String name,
			StorageType storageType, boolean showToast) {
		if (!hasEnoughSpaceForWrite(c, storageType, showToast)) {
			return null;
		}

		String filePath = ExternalStorageUtils.getInstance().getWritePath(name,
				storageType);
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}

		// 确实一些文件夹，我们在这里加上
		File parentFile = (new File(filePath)).getParentFile();
		// pathForName may add MD5 subfolders such as thumb/ab/cd/ that createSubFolders never
		// makes, so the parent is created here.
		if (parentFile != null && !parentFile.exists()) {
			parentFile.mkdirs();
		}
		return filePath;
	}

	public static String getReadPath(String name, StorageType storageType) {
		return ExternalStorageUtils.getInstance().getReadPath(name,
				storageType);
	}

	public static String getReadDir(String name, StorageType storageType) {
		return ExternalStorageUtils.getInstance().getReadDir(name, storageType);
	}

	/**
	 * Files in the thumb MD5 folder that FileUtil.searchFiles finds for md5; null when that folder
	 * does not exist yet.
	 */
	public static String[] getThumbPaths(String md5) {
		String dirPath = getReadDir(md5, StorageType.TYPE_THUMB_IMAGE);
		if (TextUtils.isEmpty(dirPath)) {
			return null;
		}
		return FileUtil.searchFiles(dirPath, md5);
	}

	/**
	 * For example, with 30 MB free the 10 MB minimum passes but the 50 MB warning level does not,
	 * so a warning toast shows and true is returned. With 5 MB free an error toast shows and false
	 * is returned. Toasts appear only when showToast is true.
	 */
	public static boolean hasEnoughSpaceForWrite(Context context,
			StorageType storageType, boolean showToast) {
		if (!ExternalStorageUtils.getInstance().isExternalStorageExist()) {
			if (showToast) {
				ToastUtil
						.showToast(context, R.string.sdcard_not_exist_error);
			}
			return false;
		}

		long availableSpace = ExternalStorageUtils.getInstance()
				.getAvailableExternalSize();
		if (availableSpace < storageType.storageMinSize) {
			if (showToast) {
				ToastUtil.showToast(context,
						R.string.sdcard_not_enough_error);
			}
			return false;
		}

		if (availableSpace < THRESHOLD_WARNING_SPACE) {
			if (showToast) {
				ToastUtil.showToast(context,
						R.string.sdcard_not_enough_warning);
			}
			return true;
		}
		return true;

	}

	public static long getAvailableExternalSize() {
		return ExternalStorageUtils.getInstance().getAvailableExternalSize();
	}

	public static boolean isExternalStorageExist() {
		return ExternalStorageUtils.getInstance().isExternalStorageExist();
	}

	/**
	 * Result of a cache scan: hitFileMap maps each absolute file path to its length, and
	 * hitDirectoryCollection holds folders to try deleting later.
	 */
	public static class ScanInfo {
		public long size;
		public Map<String, Long> hitFileMap = new HashMap<String, Long>();
		public Collection<String> hitDirectoryCollection = new HashSet<String>();

		/**
		 * Combines only the map and the collection. A repeated file path overwrites the earlier
		 * entry, and the set drops duplicate folders.
		 */
		public void merge(ScanInfo info) {
			this.hitFileMap.putAll(info.hitFileMap);
			this.hitDirectoryCollection.addAll(info.hitDirectoryCollection);
		}
	}

	/**
	 * 返回需要清理的文件和目录
	 */
	public static ScanInfo scanCleanCacheDirectory() {
		ScanInfo info = new ScanInfo();
		// Each type is scanned and merged in turn; the timings are only logged.
		for (StorageType type : StorageType.values()) {
			long t1 = System.currentTimeMillis();
			ScanInfo c = scanCleanCacheDirectory(type);
			long t2 = System.currentTimeMillis();
			LogUtil.vincent("scanCleanCacheDirectory " + type.name()
					+ " duration:" + (t2 - t1));
			t1 = System.currentTimeMillis();
			if (c != null) {
				info.merge(c);
			}
			t2 = System.currentTimeMillis();
			LogUtil.vincent("merge " + type.name() + " duration:" + (t2 - t1));
		}
		return info;
	}

	private static ScanInfo scanCleanCacheDirectory(StorageType type) {
		ScanInfo result = null;
		String directoryPath = ExternalStorageUtils.getInstance()
				.getDirectoryByDirType(type);
		File directory = new File(directoryPath);
		// keepCacheDays is at least 0 for every current type, so each existing type folder is
		// scanned.
		if (directory.exists() && directory.isDirectory()
				&& type.keepCacheDays >= 0) {
			result = scanDirectoryRecursion(directory, type.keepCacheDays);
		}
		return result;
	}

	/**
	 * Depth-first walk. An empty folder is recorded for deletion itself. A file counts as a hit
	 * when it is not the marker file and TimeUtil.isEarly accepts its modification time against
	 * keepCacheDays; its parent folder is then recorded too, so it can be removed once emptied.
	 */
	private static ScanInfo scanDirectoryRecursion(File dir, int keepCacheDays) {
		ScanInfo result = new ScanInfo();
		File[] files = dir.listFiles();
		if (files.length == 0) {
			result.hitDirectoryCollection.add(dir.getAbsolutePath());
		}
		for (int i = 0; i < files.length; i++) {
			File subFile = files[i];
			if (subFile.isDirectory()) {
				ScanInfo ret = scanDirectoryRecursion(subFile, keepCacheDays);
				result.merge(ret);
			} else if (subFile.isFile()) {
				if (!subFile.getName().equals(
						ExternalStorageUtils.NO_MEDIA_FILE_NAME)
						&& TimeUtil
								.isEarly(keepCacheDays, subFile.lastModified())) {
					result.hitFileMap.put(subFile.getAbsolutePath(),
							subFile.length());
					result.hitDirectoryCollection
							.add(subFile.getParent());
				}
			}
		}
		return result;
	}

	/**
	 * 删除空目录，并递归删除因此变空的父目录
	 */
	public static void deleteDirectory(Collection<String> directories) {
		// An empty set ends the recursion at the bottom of this method.
		if (directories.size() == 0) {
			return;
		}
		Collection<String> parentDirectories = new HashSet<String>();
		for (String directoryPath : directories) {
			if (TextUtils.isEmpty(directoryPath)) {
				continue;
			}
			File directory = new File(directoryPath);
			File parentDirectory = directory.getParentFile();
			LogUtil.i("DeleteDirectory", "directory:" + directory
					+ " directoryPath:" + directoryPath + " parentDirectory:"
					+ parentDirectory);

			// Only folders with no entries at all are deleted. A folder that still holds files
			// stays, and its parent is not considered.
			if (directory.exists()
					&& directory.isDirectory()
					&& (directory.listFiles() != null && directory.listFiles().length == 0)) {
				AttachmentStore.delete(directoryPath);
				// The parent is queued only if it has no entries when checked right after the
				// delete, so each round moves one level up. The set keeps a shared parent from
				// being queued twice.
				if (parentDirectory != null && parentDirectory.exists()
						&& parentDirectory.isDirectory()
						&& (parentDirectory.listFiles() != null)
						&& parentDirectory.listFiles().length == 0) {
					parentDirectories.add(parentDirectory.getAbsolutePath());
				}
			}
		}
		deleteDirectory(parentDirectories);
	}
}
