/*
 * TaskWorker backed by a TaskExecutor named "TW#" plus the worker name, such as "TW#Default". It
 * uses TaskExecutor.defaultConfig unless a config is given.
 */
package com.telnelor.infra;

public class DefaultTaskWorker extends TaskWorker {
	public DefaultTaskWorker() {
		this("Default");
	}
	
	public DefaultTaskWorker(String name) {
		this(name, TaskExecutor.defaultConfig);
	}
	
	public DefaultTaskWorker(String name, TaskExecutor.Config config) {
		super(new TaskExecutor("TW#" + name, config));
	}
}
