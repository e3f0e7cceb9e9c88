/*
 * Receives a task's key and its two-slot result array (status, value) when the task finishes.
 */
package com.telnelor.common.task;

public interface TaskDataCallback {
	int RESULT_OK = 1;

	void onFinish(String key, Object[] result);
}
