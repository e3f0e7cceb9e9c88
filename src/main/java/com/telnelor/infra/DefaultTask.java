/*
 * Task that forwards its result, together with its key, to an optional DefaultTaskCallback.
 */
package com.telnelor.infra;

/**
 * 默认任务，提供回调函数机制
 */
public abstract class DefaultTask extends ManagedTask {
	private DefaultTaskCallback callback;
	
	public DefaultTask(DefaultTaskCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected void onTaskResult(Object[] result) {
		if (result == null) {
			return;
		}
		// result must hold an Integer status at index 0 and a value at index 1. A shorter array
		// throws, and a null at index 0 fails when unboxed.
		notifyResult((Integer)result[0], result[1]);
	}
	
	private void notifyResult(int status, Object result) {
		if (callback != null) {
			callback.onFinish(key(), status, result);
		}
	}
}
