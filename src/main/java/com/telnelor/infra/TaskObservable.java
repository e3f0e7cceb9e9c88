/*
 * Fans each task result and progress event out to every observer from getObservers, in the order
 * that collection yields them.
 */
package com.telnelor.infra;

/**
 * TaskObserver对象集合，该对象实现了TaskObserver，持有一个TaskObserver的集合，当发出事件给TaskObservable时，
 * TaskObservable持有的集合将一一都收到通知。
 */
public class TaskObservable extends Observable<TaskObserver> implements
		TaskObserver {
	@Override
	public void onTaskResult(Task task, Object[] results) {
		for (TaskObserver observer : getObservers()) {
			observer.onTaskResult(task, results);
		}
	}

	@Override
	public void onTaskProgress(Task task, Object[] progress) {
		for (TaskObserver observer : getObservers()) {
			observer.onTaskProgress(task, progress);
		}
	}
}
