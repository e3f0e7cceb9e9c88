/*
 * Base class for background tasks that run on the ManagedTask infrastructure. execute wraps the
 * subclass's doInBackground into a two-slot array: status first, value second. onTaskResult then
 * passes that array to the stored callback, tagged with the task's key(). Subclasses can also use
 * a helper that parses a JSON response into its array payload.
 */
package com.telnelor.common.task;

import com.game.action.WebConfig;
import com.telnelor.http.YXHttpException;
import com.telnelor.infra.ManagedTask;
import com.telnelor.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseTask<T> extends ManagedTask {
	
	/**
	 * Can be null, as the report tasks pass null; invokeCallback then does nothing.
	 */
	private TaskDataCallback callback;
	
	protected BaseTask(TaskDataCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected void onTaskResult(Object[] result) {
		if (result != null) {
			invokeCallback(result);
		} else {
			LogUtil.i("AskTask", "AskTask result is null");
		}
	}
	
	/**
	 * The key() string lets one callback tell several tasks apart.
	 */
	protected void invokeCallback(Object[] result) {
		if (callback != null) {
			callback.onFinish(key(), result);
		}
	}
	
	public void setCallback(TaskDataCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Object[] execute(Object[] params) {
		// Slot 0 holds 200 or STATUS_FAILED, and slot 1 holds the value. The status is set only
		// after doInBackground returns, so any exception leaves slot 1 null and slot 0 failed.
		Object[] result = new Object[2];
		try {
			result[1] = doInBackground();
			result[0] = 200;
		} catch (Exception e) {
			result[0] = STATUS_FAILED;
			e.printStackTrace();
		}
		return result;
	}
	
	public abstract T doInBackground() throws YXHttpException;
	
	/**
	 * Returns null when the response is null or not JSON, because parseResponse throws and the
	 * exception is swallowed here. It also returns null when WebConfig.isDataOK rejects the
	 * object.
	 */
	protected JSONArray parserResultForJSONArray(String response) {
		LogUtil.d("BaseTask", "parserResult-response:" + response);
		JSONArray result = null;
		try {
			JSONObject json = TaskUtils.parseResponse(response);
			if (WebConfig.isDataOK(json)) {
				result = WebConfig.resultForJSONArray(json);
				
			}
		} catch (YXHttpException e) {
			e.printStackTrace();
		}
		return result;
	}
}
