/*
 * Throttles tasks so each kind runs at most once per delay window, keyed by class name plus tag.
 * Both runTask overloads check and update one shared static map of last-run seconds under a lock
 * on that map, then call run outside the lock. A skipped call returns the caller's default or
 * false, and reset forgets all history.
 */
package com.telnelor.infra;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TaskFrequencyController {
	private static Map<String, Long> taskTime = new HashMap<String, Long>();

	private static interface IControllableTask{
		public String tag();
	}
	
	public static abstract class VoidControllableTask implements IControllableTask {
		@Override
		public String tag(){
			return getClass().getSimpleName();
		}
		public abstract void run();
	}
	
	public static abstract class ControllableTask<T> implements IControllableTask {
		@Override
		public String tag(){
			return getClass().getSimpleName();
		}
		public abstract T run();
	}
	
	public static <T> T runTask(
			ControllableTask<T> task, int delayInSeconds, T defaultReturn) {
		String key = makeKey(task);
		synchronized (taskTime) {
			Long lastRunInSeconds = taskTime.get(key);
			long nowInSeconds = new Date().getTime() / 1000;
			if (lastRunInSeconds != null) {
				// With a delay of 60 and a last run at 1000, now 1059 gives 59 and is skipped,
				// while now 1060 runs. A delay of zero or less never skips while the clock moves
				// forward.
				if (nowInSeconds - lastRunInSeconds < delayInSeconds) {
					return defaultReturn;
				}
			}
			// The time is recorded before run, so a run that throws still starts the wait.
			taskTime.put(key, nowInSeconds);
		}
		return task.run();
	}
	
	public static boolean runTask(VoidControllableTask task, int delayInSeconds){
		String key = makeKey(task);
		synchronized (taskTime) {
			Long lastRunInSeconds = taskTime.get(key);
			long nowInSeconds = new Date().getTime() / 1000;
			if (lastRunInSeconds != null) {
				if (nowInSeconds - lastRunInSeconds < delayInSeconds) {
					return false;
				}
			}
			taskTime.put(key, nowInSeconds);
		}
		task.run();
		return true;
	}
	
	public static void reset(){
		synchronized (taskTime) {
			taskTime.clear();
		}
	}
	
	private static String makeKey(IControllableTask task) {
		StringBuilder sb = new StringBuilder();
		sb.append(task.getClass().getName()).append("#").append(task.tag());
		return sb.toString();
	}
}
