/*
 * Lets one of several child workers supply the executor, chosen by the index that dispatch()
 * returns; the base dispatch() always picks index 0.
 */
package com.telnelor.infra;

import java.util.concurrent.Executor;

public class CompoundTaskWorker extends AbstractTaskWorker {
	private AbstractTaskWorker[] workers;
	
	public CompoundTaskWorker(AbstractTaskWorker ... workers) {
		this.workers = workers;
	}

	@Override
	protected Executor getTaskHost(Task task) {
		int idx = dispatch(task);
		// An out-of-range index or an empty worker array yields null, which makes the caller fall
		// back to the immediate executor.
		if (idx >= 0 && idx < workers.length) {
			return workers[idx].getTaskHost(task);
		} else {
			return null;
		}
	}

	/**
	 * 根据此方法指定计划者索引，用于调度任务的分发
	 */
	protected int dispatch(Task task) {
		return 0;
	}
}
