/*
 * defaultConfig gives three core threads, up to five, a 30-second keep-alive and core timeout, on
 * daemon threads.
 */
package com.telnelor.infra;

/**
 * 任务线程池，与com.telnelor.executor.TaskExecutor同一实现(Config、IMMEDIATE_EXECUTOR由其继承)
 */
public class TaskExecutor extends com.telnelor.executor.TaskExecutor {

	public static Config defaultConfig = new Config(3, 5, 30 * 1000, true);

	public TaskExecutor(String name, Config config) {
		super(name, config);
	}
}
