package com.telnelor.infra;

/**
 * 默认任务回调
 *
 */
public interface DefaultTaskCallback {
	/**
	 * 任务完成
	 * @param key
	 * @param status 任务状态
	 * @param result 任务结果
	 */
	void onFinish(String key, int status, Object result);
}
