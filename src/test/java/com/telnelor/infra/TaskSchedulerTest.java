/*
 * Checks DefaultTaskScheduler and DefaultTaskManager with Held tasks that block on a latch until
 * the test releases them, so the test decides how long a task stays running. await idles the main
 * looper, where results are delivered, until every listed task has a result. One test covers a
 * repeated key returning the running task and the key being cleared afterwards. The other covers
 * distinct keys per task object and cancel marking the task.
 */
package com.telnelor.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

	/** Runs until released; its result says whether it saw itself cancelled. */
	static class Held extends ManagedTask {
		final CountDownLatch go = new CountDownLatch(1);
		final AtomicInteger runs = new AtomicInteger();
		/**
		 * volatile because result delivery writes it while await polls it.
		 */
		volatile Object[] delivered;

		@Override
		protected Object[] execute(Object[] params) {
			runs.incrementAndGet();
			try {
				// Holds the worker here until go is counted down, so the task counts as running
				// until then.
				go.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// The second element is cancelled() as seen at the end of the run.
			return new Object[] { 200, cancelled() };
		}

		@Override
		protected void onTaskResult(Object[] result) {
			delivered = result;
		}
	}

	private static void await(Held... tasks) throws InterruptedException {
		// Up to 500 rounds of 10 ms; on timeout it returns without error and leaves the assertions
		// to fail.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean all = true;
			for (Held task : tasks) {
				all &= task.delivered != null;
			}
			if (all) {
				return;
			}
			Thread.sleep(10);
		}
	}

	@Test
	public void sameKeyReturnsTheRunningTaskWhichIsForgottenOnceRun() throws Exception {
		DefaultTaskScheduler scheduler = new DefaultTaskScheduler(new DefaultTaskWorker("same"));
		Held running = new Held(), second = new Held();
		assertSame(running, scheduler.schedule(true, "k", running));
		// A second task under a key that is still running is not scheduled; the running task comes
		// back instead.
		assertSame(running, scheduler.schedule(true, "k", second));
		second.onSameTask(running); // as TaskManager does when handed another task

		running.go.countDown();
		await(running, second);
		// The key can be removed a little after the result is delivered, so this polls for up to 1
		// s.
		for (int i = 0; i < 100 && scheduler.scheduled("k") != null; i++) {
			Thread.sleep(10);
		}

		assertSame(running.delivered, second.delivered);
		assertEquals(0, second.runs.get());
		assertNull(scheduler.scheduled("k"));
	}

	@Test
	public void keysAreUniquePerTaskObjectAndCancelMarksTheTask() throws Exception {
		TaskManager manager = new DefaultTaskManager("keys");
		Held a = new Held(), b = new Held();
		String keyA = manager.schedule(a);
		String keyB = manager.schedule(b);
		assertNotEquals(keyA, keyB);
		// Scheduling the same object again returns its existing key.
		assertEquals(keyA, manager.schedule(a)); // still running: not started again
		manager.cancel(keyA);

		a.go.countDown();
		b.go.countDown();
		await(a, b);

		assertEquals(1, a.runs.get());
		// a was cancelled while blocked, so it ran once and saw itself cancelled; b was not
		// cancelled.
		assertEquals(true, a.delivered[1]);
		assertEquals(false, b.delivered[1]);
	}
}
