package com.telnelor.utils.file;

import com.telnelor.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Creates, deletes and moves the files the app stores.
 */
public class AttachmentStore {

	/**
	 * Creates the file and its missing parent directories. Returns null when it cannot be created.
	 */
	public static File create(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			if (file.exists() || file.createNewFile()) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deletes a file or an empty directory.
	 */
	public static boolean delete(String path) {
		return new File(path).delete();
	}

	/**
	 * Moves from to to, replacing to. When renaming fails (e.g. across storages) the file is
	 * copied and the source deleted.
	 */
	public static boolean move(String from, String to) {
		File src = new File(from);
		File dst = new File(to);
		if (!src.exists()) {
			return false;
		}
		File parent = dst.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (dst.exists()) {
			dst.delete();
		}
		if (src.renameTo(dst)) {
			return true;
		}
		if (FileUtils.copyFile(src, dst)) {
			src.delete();
			return true;
		}
		return false;
	}
}
