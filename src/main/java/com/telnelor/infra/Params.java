/*
 * Static helpers that read one slot of an Object[] parameter array. Each returns the given default
 * when the array is null or too short, or when the slot is null or of the wrong type.
 */
package com.telnelor.infra;

/**
 * 获取参数方法
 *
 */
public final class Params {
	public static final int[] getDimension(Object[] params, int offset, 
			int[] defaultValue) {
		int[] ret = defaultValue;
		if (params != null && params.length > offset && 
				params[offset] != null && (params[offset] instanceof int[])) {
			int[] dimension = (int[]) params[offset];
			// Only arrays with at least two entries count: {640, 480} is returned, while {640}
			// gives the default.
			if (dimension.length > 1) {
				ret = dimension;
			}
		}
		return ret;
	}
	
	public static final String getString(Object[] params, int offset, 
			String defaultValue) {
		String ret = defaultValue;
		if (params != null && params.length > offset && 
				params[offset] != null && (params[offset] instanceof String)) {
			ret = (String) params[offset];
		}
		return ret;
	}
	
	public static final boolean getBoolean(Object[] params, int offset,
			boolean defaultValue) {
		boolean ret = defaultValue;
		if (params != null && params.length > offset &&
				params[offset] != null && params[offset] instanceof Boolean) {
			// The Boolean is unboxed here; the null check above prevents a failed unboxing.
			ret = (Boolean) params[offset];
		}
		return ret;
	}
	
	public static final Object getObject(Object[] params, int offset,
			Object defaultValue) {
		// No type check is made, so any non-null slot is returned.
		Object ret = defaultValue;
		if (params != null && params.length > offset && 
				params[offset] != null) {
			ret = params[offset];
		}
		return ret;
	}
}
