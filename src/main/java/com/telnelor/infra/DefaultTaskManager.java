/*
 * TaskManager built on a DefaultTaskScheduler around a worker. The constructor without a worker
 * argument creates a DefaultTaskWorker.
 */
package com.telnelor.infra;

public class DefaultTaskManager extends TaskManager {
	public DefaultTaskManager() {
		this(new DefaultTaskWorker());
	}
	
	public DefaultTaskManager(String name) {
		this(new DefaultTaskWorker(name));
	}
	
	public DefaultTaskManager(AbstractTaskWorker worker) {
		super(new DefaultTaskScheduler(worker));
	}
}
