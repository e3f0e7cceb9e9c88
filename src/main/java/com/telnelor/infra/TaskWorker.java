/*
 * getTaskHost returns the same executor for every task, whatever the task is.
 */
package com.telnelor.infra;

import java.util.concurrent.Executor;

/**
 * 在一个TaskExecutor上执行任务
 */
public class TaskWorker extends AbstractTaskWorker {
	private final TaskExecutor executor;

	public TaskWorker(TaskExecutor executor) {
		this.executor = executor;
	}

	@Override
	protected Executor getTaskHost(Task task) {
		return executor;
	}
}
