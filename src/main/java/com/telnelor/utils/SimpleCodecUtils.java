/*
 * XOR-based encoding and decoding with a repeating key, plus a helper that reads a whole input
 * stream into bytes. The String and InputStream variants turn text into UTF-8 bytes and hand off
 * to encode(byte[], byte[]), which does the real work. Because XOR with the same key undoes
 * itself, every decode method just calls encode. Stream reads borrow a 6 KB buffer from a small
 * static pool that all threads share, and they give it back when the read finishes.
 */
package com.telnelor.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SimpleCodecUtils {
	private static final int BUFFER_POOL_SIZE = 3;
	private static final int BUFFER_SIZE = 6 * 1024;
	
	private static final String ENCODING = "utf-8";
	
	/**
	 * Pool of reusable read buffers that all threads share; it holds at most BUFFER_POOL_SIZE
	 * buffers and is only changed while holding LOCK.
	 */
	private final static ArrayList<byte[]> pools = new ArrayList<byte[]>();
	private static Object LOCK = new Object();
	
	/**
	 * Checks the size without the lock first, then checks again under LOCK, because another thread
	 * may have emptied the pool in between; if nothing is left, it allocates a new buffer.
	 */
	private static byte[] obtainBuffer() {
		if (pools.size() == 0)
			return new byte[BUFFER_SIZE];
		else {
			synchronized (LOCK) {
				if (pools.size() > 0)
					return pools.remove(pools.size() - 1);
			}
		}
		return new byte[BUFFER_SIZE];
	}
	
	/**
	 * Ignores null and buffers that arrive once the pool is full; the second check under LOCK
	 * keeps the pool at or below BUFFER_POOL_SIZE even when threads race.
	 */
	private static void releaseBuffer(byte[] buffer) {
		if (pools.size() > BUFFER_POOL_SIZE || buffer == null) {
			return;
		}
		
		synchronized (LOCK) {
			if (pools.size() >= BUFFER_POOL_SIZE)
				return;
			
			pools.add(buffer);
		}
	}

	public static byte[] encode(String data, String key) {
		try {
			// If UTF-8 lookup fails, the string's default-charset bytes are returned without being
			// encoded.
			return encode(data.getBytes(ENCODING), key.getBytes(ENCODING));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return data.getBytes();
	}
	
	public static byte[] encode(byte[] data, String key) {
		try {
			return encode(data, key.getBytes(ENCODING));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return data;
	}

	public static byte[] encodeStream(InputStream is, String key) {
		byte[] data = null;
		try {
			// A null stream gives null data, which encode passes through, so this returns null;
			// the stream is closed in every case.
			data = readInputStream(is);
			data = encode(data, key.getBytes(ENCODING));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return data;
	}

	// XORs the data in place with the repeating key
	public static byte[] encode(byte[] data, byte[] key) {
		if (data != null && key != null && key.length != 0) {
			int dataLen = data.length;
			int keyLen = key.length;

			for (int i = 0; i < dataLen; i++) {
				// Example: with a 3-byte key, data[4] is XORed with key[1]; null data, a null key
				// or an empty key leaves data untouched.
				int kIndex = i % keyLen;
				data[i] = (byte) (data[i] ^ key[kIndex]);
			}
		}

		return data;
	}

	public static byte[] decode(byte[] data, byte[] key) {
		// Running XOR a second time with the same key restores the original bytes; like encode,
		// this overwrites the caller's array.
		return encode(data, key);
	}

	public static byte[] decodeStream(InputStream is, byte[] key) {
		return encode(readInputStream(is), key);
	}

	public static byte[] decodeStream(InputStream is, String key) {
		return encode(readInputStream(is), key);
	}

	public static String decodeToString(byte[] data, String key) {
		try {
			return decodeToString(data, key.getBytes(ENCODING));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return new String(data);
	}

	public static String decodeToString(byte[] data, byte[] key) {
		byte[] deData = decode(data, key);
		try {
			return new String(deData, ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return new String(deData);
	}

	public static byte[] readInputStream(InputStream in) {
		if (in == null) {
			return null;
		}

		byte[] data = null;
		ByteArrayOutputStream arrayOut = null;
		// The buffer is given back to the pool in finally, even when reading throws.
		byte[] buffer = obtainBuffer();
		int count = 0;
		
		try {
			count = in.read(buffer);
			arrayOut = new ByteArrayOutputStream();
			while (count > -1) {
				arrayOut.write(buffer, 0, count);
				count = in.read(buffer);
			}

			data = arrayOut.toByteArray();
		} catch (Exception e) {
			// Any Exception or Error during reading is printed and the method returns null; the
			// input stream is closed anyway.
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		} finally {
			close(arrayOut);
			close(in);
			releaseBuffer(buffer);
		}

		return data;
	}
	
	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
