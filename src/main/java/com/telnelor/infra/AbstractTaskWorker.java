/*
 * Runs a Task on an executor chosen by the subclass, or on TaskExecutor.IMMEDIATE_EXECUTOR, then
 * reports the result to an optional callback. execute() picks the executor, wraps task.schedule()
 * in a Runnable and hands it over.
 */
package com.telnelor.infra;

import java.util.concurrent.Executor;

public abstract class AbstractTaskWorker {
	private ExecuteCallback executeCallback;
	
	public void setExecuteCallback(ExecuteCallback callback) {
		this.executeCallback = callback;
	}
	
	public void execute(Task task) {
		final Executor executor = getExecutor(task);
		final Runnable runnable = getRunnable(task);
		executor.execute(runnable);
	}
	
	private final Executor getExecutor(Task task) {
		// Tasks that are not background tasks skip getTaskHost entirely. A null host also falls
		// through to the immediate executor.
		if (task.info.background) {
			Executor executor = getTaskHost(task);
			if (executor != null) {
				return executor;
			}
		}
		return TaskExecutor.IMMEDIATE_EXECUTOR;
	}
	
	private final Runnable getRunnable(final Task task) {
		return new Runnable() {
			@Override
			public void run() {
				boolean success = task.schedule();
				// The callback is read when the runnable runs, so a callback set after execute()
				// but before the run still receives the result.
				if (executeCallback != null) {
					executeCallback.onExecuted(task, success);
				}
			}
		};
	}
	
	protected abstract Executor getTaskHost(Task task);
	
	/**
	 * ExecuteCallback
	 *
	 */
	public static interface ExecuteCallback {
		void onExecuted(Task task, boolean success);
	}
}
