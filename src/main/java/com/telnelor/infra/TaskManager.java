/*
 * Front end over a TaskScheduler that registers itself with TaskManagerRegistry when built.
 * Scheduling attaches this manager to the task, derives a key from the task and its URL
 * parameters, and returns that key. The scheduled, cancel and setProperty methods later use the
 * key to look the task up; cancel and setProperty do nothing when the key is not scheduled.
 */
package com.telnelor.infra;

/**
 * 使用了TaskScheduler的应用封装</br>
 */
public class TaskManager {
	private TaskScheduler taskScheduler;

	public TaskManager(TaskScheduler taskScheduler) {
		this.taskScheduler = taskScheduler;
		TaskManagerRegistry.register(this);
	}

	/**
	 * 强制调度任务
	 * 
	 * @see ManagedTask
	 */
	public String schedule(ManagedTask task, Object... urlParams) {
		return schedule(true, task, urlParams);
	}

	/**
	 * 调度任务
	 * 
	 * @see ManagedTask
	 * @param forceRun
	 *            强制运行
	 */
	public String schedule(final boolean forceRun, ManagedTask task,
			Object... urlParams) {
		task.attachTaskManager(this);
		String taskKey = ManagedTask.makeTaskKey(task, urlParams);
		ManagedTask scheduledTask = (ManagedTask) taskScheduler.schedule(forceRun, taskKey, task,
				urlParams);
		// The scheduler returned a different task already held under this key, so the new task is
		// told about it through onSameTask.
		if (scheduledTask != task) {
			task.onSameTask(scheduledTask);
		}
		return taskKey;
	}

	/**
	 * 重新调度任务
	 * 
	 * @see ManagedTask
	 */
	public void reschedule(ManagedTask task) {
		taskScheduler.reschedule(task);
	}

	/**
	 * 任务是否被调度
	 */
	public boolean scheduled(String taskKey) {
		return taskScheduler.scheduled(taskKey) != null;
	}

	/**
	 * 被管理任务个数
	 */
	public int count() {
		return taskScheduler.count();
	}

	/**
	 * 取消任务
	 */
	public void cancel(String taskKey) {
		Task task = taskScheduler.scheduled(taskKey);
		if (task != null) {
			task.cancel();
		}
	}

	/**
	 * 取消所有任务
	 */
	public void cancelAll() {
		taskScheduler.cancelAll();
	}

	/**
	 * 设置任务属性
	 */
	public void setProperty(String taskKey, int type, Object value) {
		Task task = taskScheduler.scheduled(taskKey);
		if (task != null) {
			task.setProperty(type, value);
		}
	}
}
