package com.telnelor.common.task;

import com.telnelor.infra.DefaultTaskManager;
import com.telnelor.infra.ManagedTask;
import com.telnelor.infra.TaskManager;

/**
 * Lazily created singleton that queues the app's data tasks on its own "data" worker, with
 * TaskExecutor.defaultConfig. Same pattern as ImageLocalDataManager.
 */
public class DataManager {

	private static volatile DataManager dataManager;
	private TaskManager taskManager;

	private DataManager() {
		taskManager = new DefaultTaskManager("data");
	}

	public static DataManager data() {
		if (dataManager == null) {
			synchronized (DataManager.class) {
				if (dataManager == null) {
					dataManager = new DataManager();
				}
			}
		}
		return dataManager;
	}

	/**
	 * Schedules the task with an empty parameter array and returns the task's key.
	 */
	public String execute(ManagedTask task) {
		return taskManager.schedule(true, task, new Object[0]);
	}
}
