package com.telnelor.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a string (UTF-8) or of a file's contents.
 */
public final class MD5 {

	public static String getStringMD5(String value) {
		return hex(digest().digest(value.getBytes(StandardCharsets.UTF_8)));
	}

	/** @return null when the file can't be read */
	public static String getStreamMD5(String filePath) {
		byte[] data = FileUtils.getBytesFromPath(filePath);
		return data == null ? null : hex(digest().digest(data));
	}

	private static MessageDigest digest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
