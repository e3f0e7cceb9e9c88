/*
 * Per-process application profile: onCreate stores the context, publishes this instance in the
 * static slot and creates a fresh ActionFactory. The static getters getActionFactory and
 * getContext therefore work only after some profile's onCreate has run. A factory passed to
 * setActionFactory before onCreate is replaced by it. getTrafficStats lazily builds one shared
 * UITrafficStats.
 */
package com.telnelor.common;

import android.content.Context;

import com.telnelor.action.ActionFactory;
import com.telnelor.stat.TrafficStats;
import com.telnelor.stat.UITrafficStats;
import com.telnelor.tzhero.ShareApplication;

public abstract class AppProfile {

	/** 指令处理 **/
	private ActionFactory actionFactory;
	/** 程序全局上下文 **/
	private Context context;
	private static AppProfile profile;

	/** 进程标志 **/
	protected final ProcessTag.Tag tag;

	public static final ActionFactory getActionFactory() {
		return profile.actionFactory;
	}

	public static final Context getContext() {
		return profile.context;
	}

	protected AppProfile(ProcessTag.Tag tag) {
		this.tag = tag;
	}

	public void setActionFactory(ActionFactory actionFactory) {
		this.actionFactory = actionFactory;
	}

	public void onCreate(Context context) {
		this.context = context;
		profile = this;
		actionFactory = new ActionFactory();
	}

	protected void onUpdateActionFactory() {
	}

	public static String getUid() {
		return User.getUid();
	}

	// **********************stat*****************************

	static TrafficStats trafficStats;

	public static final TrafficStats getTrafficStats() {
		if (trafficStats == null) {
			trafficStats = new UITrafficStats(ShareApplication.app());
		}
		return trafficStats;
	}

}
