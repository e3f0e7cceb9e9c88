/*
 * Runs execute on the worker thread and turns any throwable into a {STATUS_FAILED, null} result.
 * The result is then posted to the main thread, where onTaskResult runs before the observers are
 * notified. A task that duplicates a scheduled one instead observes that task and replays its
 * result through the same two steps. The per-object serial in makeTaskKey keeps keys distinct
 * between task objects in the process.
 */
package com.telnelor.infra;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 被TaskManager管理的任务 <br>
 * execute的结果在主线程交给onTaskResult和观察者。
 */
public abstract class ManagedTask extends ObservableTask {

	/** 任务抛出异常时的结果状态，与BaseTask捕获异常时相同 **/
	protected static final int STATUS_FAILED = 424;

	private static final AtomicLong serial = new AtomicLong();

	/** 每个任务对象一个序号，使key对每个任务对象唯一 **/
	private final long id = serial.incrementAndGet();

	private TaskManager taskManager;

	public static String makeTaskKey(ManagedTask task, Object[] params) {
		// For example, class com.x.T with id 7 and params {1, "a"} gives com.x.T@7#[1, a].
		return task.getClass().getName() + "@" + task.id + "#" + Arrays.toString(params);
	}

	void attachTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}

	/**
	 * 已有相同key的任务在调度中，本任务不再执行，改为收取那个任务的结果
	 */
	void onSameTask(ManagedTask existing) {
		existing.registerObserver(new TaskObserver() {
			@Override
			public void onTaskResult(Task task, Object[] taskResult) {
				ManagedTask.this.onTaskResult(taskResult);
				notifyTaskResult(taskResult);
			}

			@Override
			public void onTaskProgress(Task task, Object[] progress) {
			}
		});
	}

	@Override
	final boolean schedule() {
		Object[] result;
		boolean success;
		try {
			result = execute(params);
			success = true;
		} catch (Throwable e) {
			e.printStackTrace();
			result = new Object[] { STATUS_FAILED, null };
			success = false;
		}
		final Object[] taskResult = result;
		// results go to views: deliver them on the main thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onTaskResult(taskResult);
				notifyTaskResult(taskResult);
			}
		});
		return success;
	}

	/**
	 * 任务结果，在主线程回调
	 */
	protected void onTaskResult(Object[] result) {
	}
}
