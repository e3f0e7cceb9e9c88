package com.telnelor.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A small, bounded pool of byte buffers shared by the stream readers.
 */
public final class ByteBufferPool {

	private static final int MAX_POOLED = 8;

	private static final List<byte[]> pool = new ArrayList<byte[]>();

	/** @return a buffer of at least size bytes */
	public static synchronized byte[] obtain(int size) {
		for (int i = 0; i < pool.size(); i++) {
			if (pool.get(i).length >= size) {
				return pool.remove(i);
			}
		}
		return new byte[size];
	}

	public static synchronized void recycle(byte[] buffer) {
		if (buffer != null && pool.size() < MAX_POOLED) {
			pool.add(buffer);
		}
	}
}
