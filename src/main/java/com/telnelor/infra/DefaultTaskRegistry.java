/*
 * Stores tasks in a HashMap keyed by Task.key(), and each method locks the map while it reads or
 * changes it.
 */
package com.telnelor.infra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class DefaultTaskRegistry implements TaskRegistry {
	public HashMap<String, Task> tasks = new HashMap<String, Task>();
	
	@Override
	public Task register(Task task) {
		// The first task stored for a key wins. A later task with the same key is not stored, and
		// the earlier one is returned, so callers can compare the result with their own task to
		// detect a duplicate.
		String key = task.key();
		synchronized (tasks) {
			Task queriedTask = tasks.get(key);
			if (queriedTask == null) {
				tasks.put(key, task);
				queriedTask = task;
			}
			return queriedTask;
		}
	}

	@Override
	public Task unregister(Task task) {
		String key = task.key();
		synchronized (tasks) {
			// Removal goes by key, so it removes whichever task is stored under that key, not
			// necessarily this object.
			return tasks.remove(key);
		}
	}

	@Override
	public boolean registered(Task task) {
		String key = task.key();
		synchronized (tasks) {
			return tasks.containsKey(key);
		}
	}

	@Override
	public Task query(String taskKey) {
		synchronized (tasks) {
			return tasks.get(taskKey);
		}
	}
	
	@Override
	public Collection<Task> queryAll() {
		synchronized (tasks) {
			// Returns a copy, so callers can iterate it after the lock is released.
			return new ArrayList<Task>(tasks.values());
		}
	}
	
	@Override
	public int count() { 
		synchronized (tasks) {
			return tasks.size();
		}
	}
}
