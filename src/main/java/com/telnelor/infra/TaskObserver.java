package com.telnelor.infra;

/**
 * Task的观察者 <br>
 * 任务完成时回调onTaskResult，任务执行过程中回调onTaskProgress <br>
 * TaskObservable作为观察者集合容器，当事件发生时会通知所有观察者。
 */
public interface TaskObserver {

	/**
	 * 任务完成时回调
	 * 
	 * @param task
	 *            任务
	 * @param taskResult
	 *            返回数据集
	 */
	public void onTaskResult(Task task, Object[] taskResult);

	/**
	 * 任务进度
	 * 
	 * @param task
	 *            任务
	 * @param progress
	 *            进度
	 */
	public void onTaskProgress(Task task, Object[] progress);
}
