/*
 * A process-wide holder of one task manager backed by a worker named "net-data". It has the same
 * structure as the local manager, but its config is built as (4, 20, TIMEOUT, true) instead of (3,
 * 5, TIMEOUT, true).
 */
package com.telnelor.common.task;

import com.telnelor.infra.DefaultTaskManager;
import com.telnelor.infra.DefaultTaskWorker;
import com.telnelor.infra.ManagedTask;
import com.telnelor.infra.TaskExecutor;
import com.telnelor.infra.TaskManager;

public class ImageNetworkDataManager {
	private static final int TIMEOUT = 30*1000;
	/**
	 * volatile lets the double-checked lock in data() publish a fully built instance.
	 */
	private static volatile ImageNetworkDataManager dataManager;
	private TaskManager taskManager;
	public static TaskExecutor.Config defaultConfig;
	
	static {
		// Assigned in the static block, so the private constructor can always read it.
		defaultConfig = new TaskExecutor.Config(4, 20, TIMEOUT, true);
	}
	
	private ImageNetworkDataManager() {
		taskManager = new DefaultTaskManager(new DefaultTaskWorker("net-data", defaultConfig));
	}
	
	public static ImageNetworkDataManager data() {
		if (dataManager == null) {
			synchronized (ImageNetworkDataManager.class) {
				if (dataManager == null) {
					dataManager = new ImageNetworkDataManager();
				}
			}
		}
		return dataManager;
	}

	/**
	 * Each task is scheduled with an empty parameter array. The returned string comes from the
	 * task manager's schedule call.
	 */
	public String execute(ManagedTask task) {
		return taskManager.schedule(true, task, new Object[0]);	
	}
	
	public void cacheListData() {
		
	}


}
