/*
 * Turns BaseTask's raw two-slot result into a single success flag plus the value for subclasses.
 */
package com.telnelor.common.task;

public abstract class BaseTaskCallback implements TaskDataCallback {

	@SuppressWarnings("unchecked")
	@Override
	public void onFinish(String taskId, Object[] result) {
		// Success needs both status 200 and a non-null value; a task that returns null is reported
		// as a failure. A non-Integer status fails the cast, which is caught, and leaves success
		// false.
		boolean success = false;
		try {
			if (result[0] != null && ((Integer) result[0]).intValue() == 200) {
				success = result[1] != null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finishResult(success, result[1]);
	}
	
	public abstract void finishResult(boolean success, Object result);

}
