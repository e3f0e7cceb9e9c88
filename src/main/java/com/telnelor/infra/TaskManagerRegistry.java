/*
 * Each register call adds a weak reference under the list's own lock, so a listed manager can
 * still be collected. A manager registered twice is listed twice.
 */
package com.telnelor.infra;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 进程内所有TaskManager的登记(弱引用，不影响回收)
 */
public final class TaskManagerRegistry {
	private static final List<WeakReference<TaskManager>> managers = new ArrayList<WeakReference<TaskManager>>();

	public static void register(TaskManager manager) {
		synchronized (managers) {
			managers.add(new WeakReference<TaskManager>(manager));
		}
	}
}
