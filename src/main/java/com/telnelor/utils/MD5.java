package com.telnelor.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a string (UTF-8) or of a file's contents.
 */
public final class MD5 {

	public static String getStringMD5(String value) {
		MessageDigest md = digest();
		try {
			md.update(value.getBytes("UTF-8"));
		} catch (IOException e) {
			return null;
		}
		return hex(md.digest());
	}

	/** @return null when the file can't be read */
	public static String getStreamMD5(String filePath) {
		MessageDigest md = digest();
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				md.update(buffer, 0, n);
			}
			return hex(md.digest());
		} catch (IOException e) {
			return null;
		} finally {
			FileUtils.close(in);
		}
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
