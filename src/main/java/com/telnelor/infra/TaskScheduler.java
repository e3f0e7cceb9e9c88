package com.telnelor.infra;

/**
 * 任务调度对象 <br>
 * 对Task进行调度，TaskManager使用该对象来进行管理任务。
 */
public interface TaskScheduler {
	
	/**
	 * 调度任务
	 */
	public Task schedule(boolean forceRun, String taskKey, Task task,
			Object... urlParams);

	/**
	 * 判断该任务是否已经调度
	 */
	public Task scheduled(String taskKey);

	/**
	 * 重新调度任务
	 */
	public void reschedule(Task task);

	/**
	 * 取消Task的调度
	 */
	public void unschedule(Task task);

	/**
	 * 查询被调度的任务个数
	 */
	public int count();

	/**
	 * 取消所有的调度任务
	 */
	public void cancelAll();
}
