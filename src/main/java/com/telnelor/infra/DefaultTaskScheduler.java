/*
 * Keeps scheduled tasks in a registry by key and hands them to the worker. The worker's execute
 * callback unregisters each task after it runs, so a key can be scheduled again only once its task
 * has finished.
 */
package com.telnelor.infra;

/**
 * 默认任务调度：任务按key注册，相同key的任务在调度中时返回已有任务；任务执行完后注销。
 */
public class DefaultTaskScheduler implements TaskScheduler {
	private final TaskRegistry registry = new TraceTaskRegistry(new DefaultTaskRegistry());

	private final AbstractTaskWorker worker;

	public DefaultTaskScheduler(AbstractTaskWorker worker) {
		this.worker = worker;
		worker.setExecuteCallback(new AbstractTaskWorker.ExecuteCallback() {
			@Override
			public void onExecuted(Task task, boolean success) {
				unschedule(task);
			}
		});
	}

	/**
	 * @param forceRun true立即执行，false只注册，等reschedule时执行
	 */
	@Override
	public synchronized Task schedule(boolean forceRun, String taskKey, Task task,
			Object... urlParams) {
		// While the key is registered, the earlier task is returned and the new one is left
		// unused, with no key or params set.
		Task scheduled = registry.query(taskKey);
		if (scheduled != null) {
			return scheduled;
		}
		task.key = taskKey;
		task.params = urlParams;
		registry.register(task);
		if (forceRun) {
			worker.execute(task);
		}
		return task;
	}

	@Override
	public Task scheduled(String taskKey) {
		return registry.query(taskKey);
	}

	/**
	 * Unlike schedule, this does no duplicate check and keeps the task's existing key and params.
	 */
	@Override
	public void reschedule(Task task) {
		registry.register(task);
		worker.execute(task);
	}

	@Override
	public void unschedule(Task task) {
		registry.unregister(task);
	}

	@Override
	public int count() {
		return registry.count();
	}

	@Override
	public void cancelAll() {
		// This only sets each task's flag; tasks stay registered until the worker reports them
		// executed.
		for (Task task : registry.queryAll()) {
			task.cancel();
		}
	}
}
