/*
 * Runs tasks through DataManager.data() under Robolectric and records in one shared list what each
 * callback saw: the success flag, the result and the thread. Work happens on pool threads while
 * callbacks are posted to the main looper, which Robolectric runs only when it is idled. The tests
 * therefore poll with awaitSeen. They cover loading a puzzle asset, the split between background
 * work and main-thread delivery, and failures, including an Error.
 */
package com.telnelor.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elraro.model.TianziInfo;
import com.telnelor.http.YXHttpException;
import com.telnelor.infra.Task;
import com.telnelor.infra.TaskObserver;
import com.telnelor.tzhero.taskinfo.GuessLoadTaskInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	private final Thread main = Looper.getMainLooper().getThread();
	/**
	 * Synchronized because pool threads and the test thread both add to it.
	 */
	private final List<Object> seen = Collections.synchronizedList(new ArrayList<Object>());

	/** Lets pool threads work, idling the main looper in between, until n things were seen. */
	private void awaitSeen(int n, boolean idle) throws InterruptedException {
		// Gives up after 500 rounds of 10 ms, about 5 s, and leaves the assertions to fail instead
		// of hanging.
		for (int i = 0; i < 500 && seen.size() < n; i++) {
			if (idle) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			Thread.sleep(10);
		}
	}

	/**
	 * Each call appends exactly three items, so n callbacks show up as 3n entries.
	 */
	private BaseTaskCallback record() {
		return new BaseTaskCallback() {
			@Override
			public void finishResult(boolean success, Object result) {
				seen.addAll(Arrays.asList(success, result, Thread.currentThread()));
			}
		};
	}

	@Test
	public void gameLoadTaskBringsThePuzzleAssetToTheCallbackOnTheMainThread() throws Exception {
		DataManager.data().execute(new GuessLoadTaskInfo(record(), 1, 1));
		// idle is true so the posted callback gets to run on the main looper.
		awaitSeen(3, true);

		assertEquals(true, seen.get(0));
		TianziInfo info = (TianziInfo) seen.get(1);
		assertEquals(1, info.gameLevel);
		assertTrue(info.horizonSize > 0 && info.verticalSize > 0);
		assertSame(main, seen.get(2));
	}

	@Test
	public void taskRunsOffTheMainThreadAndItsResultWaitsForTheMainLooper() throws Exception {
		BaseTask<String> task = new BaseTask<String>(record()) {
			@Override
			public String doInBackground() {
				seen.add(Thread.currentThread());
				return "done";
			}
		};
		task.registerObserver(new TaskObserver() {
			@Override
			public void onTaskResult(Task task, Object[] taskResult) {
				seen.add(Thread.currentThread());
			}

			@Override
			public void onTaskProgress(Task task, Object[] progress) {
			}
		});
		DataManager.data().execute(task);
		// The looper is not idled, so only the worker thread's entry can appear; the extra 100 ms
		// sleep shows nothing more arrives until the looper runs.
		awaitSeen(1, false);
		Thread.sleep(100);
		assertEquals(1, seen.size());
		assertNotSame(main, seen.get(0));

		shadowOf(Looper.getMainLooper()).idle();
		// Expected order: the worker thread, then the callback's three items, then the observer's
		// thread, both callbacks running on main.
		assertEquals(Arrays.asList(seen.get(0), true, "done", main, main), seen);
	}

	@Test
	public void taskThatThrowsReachesItsCallbackAsAFailure() throws Exception {
		DataManager.data().execute(new BaseTask<String>(record()) {
			@Override
			public String doInBackground() throws YXHttpException {
				throw new YXHttpException(500, "server down");
			}
		});
		DataManager.data().execute(new BaseTask<String>(record()) {
			@Override
			public String doInBackground() {
				throw new AssertionError("an Error passes BaseTask's catch");
			}
		});
		awaitSeen(6, true);

		// Both tasks arrive as a failure with a null result on main, one after a checked
		// YXHttpException and one after an Error; the two triples are identical, so it does not
		// matter which task finishes first.
		assertEquals(Arrays.asList(false, null, main, false, null, main), seen);
	}
}
