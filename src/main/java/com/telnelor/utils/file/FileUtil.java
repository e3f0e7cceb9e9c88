package com.telnelor.utils.file;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * File type and file search helpers.
 */
public class FileUtil {

	private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	/**
	 * The MIME type from the file's extension, or application/octet-stream when it has none or the
	 * extension is unknown.
	 */
	public static String getMimeType(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		if (dot >= 0) {
			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
			if (type != null) {
				return type;
			}
		}
		return DEFAULT_MIME_TYPE;
	}

	/**
	 * The paths of the files in dirPath whose names start with key, or null when the directory
	 * cannot be listed.
	 */
	public static String[] searchFiles(String dirPath, String key) {
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return null;
		}
		int count = 0;
		String[] paths = new String[files.length];
		for (File file : files) {
			if (file.isFile() && file.getName().startsWith(key)) {
				paths[count++] = file.getAbsolutePath();
			}
		}
		String[] result = new String[count];
		System.arraycopy(paths, 0, result, 0, count);
		return result;
	}
}
