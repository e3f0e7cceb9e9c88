/*
 * Any failure, including a key shorter than 8 bytes or null data, is thrown as an
 * IllegalStateException.
 */
package com.telnelor.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of the request header content (DES/ECB/PKCS5Padding over UTF-8).
 */
public final class EncryptUtil {

	public static byte[] desEncrypt(String data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
			// PKCS5 padding rounds up to the next multiple of 8 bytes: 5 UTF-8 bytes give 8, and
			// exactly 8 give 16.
			return cipher.doFinal(data.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
