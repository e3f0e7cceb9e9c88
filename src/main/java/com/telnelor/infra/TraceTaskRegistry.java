/*
 * Decorates another TaskRegistry, handing a dump of a task to trace after each register or
 * unregister that took effect.
 */
package com.telnelor.infra;

/**
 * 任务注册跟踪
 */
public class TraceTaskRegistry extends WrapTaskRegistry {

	public TraceTaskRegistry(TaskRegistry wrappedComponent) {
		super(wrappedComponent);
	}

	@Override
	public Task register(Task task) {
		Task result = super.register(task);
		// Getting the same object back means it was newly registered; a returned existing task is
		// not traced.
		if (result == task) {
			trace("register " + result.dump(false));
		}
		return result;
	}

	@Override
	public Task unregister(Task task) {
		Task result = super.unregister(task);
		if (result != null) {
			trace("unregister " + result.dump(false));
		}
		return result;
	}

	private final void trace(String message) {
	}
}
