/*
 * Base of the tasks. The scheduler fills the package-private key and params, and the worker calls
 * schedule on its own thread; ManagedTask's schedule passes params to execute. The volatile cancel
 * flag has to be polled by execute itself.
 */
package com.telnelor.infra;

/**
 * 任务基类 <br>
 * 调度者设置key和参数后，由Worker在其线程上调用schedule()执行任务。
 */
public abstract class Task {

	public static class Info {
		/** 是否在后台线程执行 **/
		public boolean background = true;
	}

	public final Info info = new Info();

	String key;

	Object[] params;

	private volatile boolean cancelled;

	/**
	 * 在当前线程执行任务
	 * 
	 * @return 是否成功
	 */
	abstract boolean schedule();

	protected abstract Object[] execute(Object[] params);

	public String key() {
		return key;
	}

	/**
	 * 取消任务，只做标记，任务自己通过cancelled()检查
	 */
	public void cancel() {
		cancelled = true;
	}

	public boolean cancelled() {
		return cancelled;
	}

	/**
	 * 设置任务属性，默认不处理
	 */
	public void setProperty(int type, Object value) {
	}

	public String dump(boolean detail) {
		return getClass().getName() + "[" + key + "]";
	}
}
