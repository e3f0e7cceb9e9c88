/*
 * Holds a callback for subclasses, which supply onTaskResult; progress reports are ignored.
 */
package com.telnelor.infra;

/**
 * 把一个回调对象包装成TaskObserver
 */
public abstract class CallbackWrapper<T> implements TaskObserver {
	protected final T callback;

	public CallbackWrapper(T callback) {
		this.callback = callback;
	}

	@Override
	public void onTaskProgress(Task task, Object[] progress) {
	}
}
