/*
 * Wraps a ThreadPoolExecutor whose queue turns work away while the pool can still grow, so threads
 * are added up to max before tasks wait. A rejection from the pool then pushes the task into the
 * queue anyway. A per-executor factory numbers the threads and sets their daemon flag. The queue
 * reads the pool, so its pool field is filled in right after the pool is built.
 */
package com.telnelor.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 命名线程池：Config给出核心线程数、最大线程数、空闲线程存活时间(毫秒)，以及核心线程是否也随空闲超时退出。
 * 线程名为 name#序号。
 */
public class TaskExecutor implements Executor {

	/**
	 * 在调用线程上直接运行
	 */
	public static Executor IMMEDIATE_EXECUTOR = new Executor() {
		@Override
		public void execute(Runnable command) {
			command.run();
		}
	};

	public static class Config {
		final int core;
		final int max;
		final long keepAlive;
		final boolean allowCoreTimeOut;

		public Config(int core, int max, long keepAlive, boolean allowCoreTimeOut) {
			this.core = core;
			this.max = max;
			this.keepAlive = keepAlive;
			this.allowCoreTimeOut = allowCoreTimeOut;
		}
	}

	private final ThreadPoolExecutor pool;

	public TaskExecutor(String name, Config config) {
		this(name, config, true);
	}

	/**
	 * @param daemon 线程是否为守护线程
	 */
	public TaskExecutor(final String name, Config config, final boolean daemon) {
		// The queue is created first because the rejection handler closes over it.
		final PoolQueue queue = new PoolQueue();
		pool = new ThreadPoolExecutor(config.core, config.max, config.keepAlive,
				TimeUnit.MILLISECONDS, queue, new ThreadFactory() {
					private final AtomicInteger count = new AtomicInteger();

					@Override
					public Thread newThread(Runnable r) {
						// The counter belongs to this factory, so each executor numbers its own
						// threads name#1, name#2 and so on.
						Thread thread = new Thread(r, name + "#" + count.incrementAndGet());
						thread.setDaemon(daemon);
						return thread;
					}
				}, new RejectedExecutionHandler() {
					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
						// the pool reached max between the queue's check and the new thread: queue it
						queue.force(r);
					}
				});
		// offer reads this field, so it has to be set before the first execute.
		queue.pool = pool;
		pool.allowCoreThreadTimeOut(config.allowCoreTimeOut);
	}

	@Override
	public void execute(Runnable command) {
		pool.execute(command);
	}

	/**
	 * ThreadPoolExecutor只在队列拒绝时才增加核心线程以外的线程，无界队列会使线程数停在core。
	 * 此队列在没有空闲线程且线程数未到max时拒绝，使线程池先增长到max再排队。
	 */
	private static final class PoolQueue extends LinkedBlockingQueue<Runnable> {
		private static final long serialVersionUID = 1L;

		ThreadPoolExecutor pool;

		@Override
		public boolean offer(Runnable r) {
			int size = pool.getPoolSize();
			// With core 3 and max 5 and three busy threads (active 3 >= size 3), this returns
			// false and the pool starts a fourth thread. With an idle thread (active 2 < size 3)
			// the task is queued for it. With five threads the task is queued.
			if (size < pool.getMaximumPoolSize() && pool.getActiveCount() >= size) {
				return false;
			}
			return super.offer(r);
		}

		/**
		 * This skips the size check, so the task is always queued; the queue has the default
		 * unbounded capacity.
		 */
		void force(Runnable r) {
			super.offer(r);
		}
	}
}
