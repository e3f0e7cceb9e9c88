/*
 * Static process-wide state: the process tag plus service, foreground, unlock and user-present
 * flags, each read and set through a plain accessor pair. Each Android process holds its own copy
 * of these statics. synchronizeDataFlag is the only volatile field, so only its writes are
 * guaranteed visible across threads.
 */
package com.telnelor.common;

public class AppState {

	/************** 进程标志 ****************/
	private static ProcessTag.Tag tag;

	/************** 全局状态 ****************/

	/** Service是否绑定成功 **/
	private static boolean serviceBound = false;
	/** Service连接是否保持正常 **/
	private static boolean serviceActive = false;
	/** 应用程序是否在用户眼前 **/
	private static boolean foreground = false;
	/** 同步数据标志 **/
	public static volatile int synchronizeDataFlag = 0;

	private static boolean unlock;

	private static boolean userPresent;

	public static final void setProcessTag(ProcessTag.Tag tag) {
		AppState.tag = tag;
	}

	/**
	 * Needs setProcessTag first, since name() is called on the stored tag.
	 */
	public static final String processTag() {
		return tag.name();
	}

	/**
	 * Returns false, not an error, while no tag has been set.
	 */
	public static final boolean uiProcess() {
		return AppState.tag == ProcessTag.Tag.UI;
	}

	public static final boolean coreProcess() {
		return AppState.tag == ProcessTag.Tag.CORE;
	}

	public static final boolean serviceBound() {
		return serviceBound;
	}

	public static final void serviceBound(boolean serviceBound) {
		AppState.serviceBound = serviceBound;
	}

	public static final boolean serviceActive() {
		return serviceActive;
	}

	public static final void serviceActive(boolean serviceActive) {
		AppState.serviceActive = serviceActive;
	}

	public static final boolean unlock() {
		return unlock;
	}

	public static final void unlock(boolean unlock) {
		AppState.unlock = unlock;
	}

	public static final boolean foreground() {
		return foreground;
	}

	public static final void foreground(boolean foreground) {
		AppState.foreground = foreground;
	}

	public static final boolean isUserPresent() {
		return userPresent;
	}

	public static final void setUserPresent(boolean userPresent) {
		AppState.userPresent = userPresent;
	}

	/** 调试 **/
	public static final void waitForDebugger() {
		// Blocks the calling thread until a debugger attaches.
		android.os.Debug.waitForDebugger();
	}
}
