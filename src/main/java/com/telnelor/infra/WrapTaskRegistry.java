/*
 * Each TaskRegistry call goes unchanged to the wrapped registry. A subclass can override only the
 * calls it changes and reach the wrapped registry through super for the rest.
 */
package com.telnelor.infra;

import java.util.Collection;

/**
 * TaskRegistry的包装，全部委托给被包装的对象
 */
public class WrapTaskRegistry implements TaskRegistry {
	private final TaskRegistry wrappedComponent;

	public WrapTaskRegistry(TaskRegistry wrappedComponent) {
		this.wrappedComponent = wrappedComponent;
	}

	@Override
	public Task register(Task task) {
		return wrappedComponent.register(task);
	}

	@Override
	public Task unregister(Task task) {
		return wrappedComponent.unregister(task);
	}

	@Override
	public boolean registered(Task task) {
		return wrappedComponent.registered(task);
	}

	@Override
	public Task query(String taskKey) {
		return wrappedComponent.query(taskKey);
	}

	@Override
	public Collection<Task> queryAll() {
		return wrappedComponent.queryAll();
	}

	@Override
	public int count() {
		return wrappedComponent.count();
	}
}
