/*
 * A process-wide holder of one task manager backed by a worker named "local-data". Callers submit
 * ManagedTasks through execute, and the manager runs them with defaultConfig.
 */
package com.telnelor.common.task;

import com.telnelor.infra.DefaultTaskManager;
import com.telnelor.infra.DefaultTaskWorker;
import com.telnelor.infra.ManagedTask;
import com.telnelor.infra.TaskExecutor;
import com.telnelor.infra.TaskManager;

public class ImageLocalDataManager {

	/**
	 * 30*1000, i.e. 30000.
	 */
	private static final int TIMEOUT = 30*1000;
	/**
	 * volatile lets the double-checked lock in data() publish a fully built instance.
	 */
	private static volatile ImageLocalDataManager dataManager;
	private TaskManager taskManager;
	public static TaskExecutor.Config defaultConfig;
	
	static {
		// Built in the static block, so it exists before the first constructor call reads it.
		defaultConfig = new TaskExecutor.Config(3, 5, TIMEOUT, true);
	}
	
	private ImageLocalDataManager() {
		taskManager = new DefaultTaskManager(new DefaultTaskWorker("local-data", defaultConfig));
	}
	
	public static ImageLocalDataManager data() {
		if (dataManager == null) {
			synchronized (ImageLocalDataManager.class) {
				if (dataManager == null) {
					dataManager = new ImageLocalDataManager();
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
