/*
 * Task that relays its results and progress to registered TaskObservers through a private
 * TaskObservable, passing itself as the source.
 */
package com.telnelor.infra;

public abstract class ObservableTask extends Task {
	private TaskObservable observable = new TaskObservable();
	
	public void registerObserver(TaskObserver observer) {
		observable.registerObserver(observer);
	}
	
	public void unregisterObserver(TaskObserver observer) {
		observable.unregisterObserver(observer);
	}
	
	/**
	 * Marked final so that subclasses must report through these two methods and cannot replace
	 * them.
	 */
	protected final void notifyTaskResult(Object[] result) {
		observable.onTaskResult(this, result);
	}
	
	protected final void notifyTaskProgress(Object[] progress) {
		observable.onTaskProgress(this, progress);
	}
}
