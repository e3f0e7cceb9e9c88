/*
 * Maps the running process to a Tag by name. getProcessName finds this process's name by pid among
 * the running processes, and getProcessTag compares it with the application's main process name
 * and its suffixed variants. For a main name p, p gives UI, p:core gives CORE, p:asr gives ASR,
 * p:remote gives LOCATION, and any unmatched name gives UNKNOWN.
 */
package com.telnelor.common;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessTag {

	public static enum Tag {
		UI, // 界面进程
		CORE, // SERVICE进程
		ASR,
		LOCATION,
		JUMI,
		/** 其他 **/
		UNKNOWN;
	}

	/****
	 * 根据进程名称判断进程标识
	 ****/
	public static final Tag getProcessTag(Context context) {

		String packageName = context.getApplicationInfo().processName;
		String processName = getProcessName(context);
		if (processName.equals(packageName)) {
			return Tag.UI;
		}

		if (processName.equals(packageName + ":core")) {
			return Tag.CORE;
		}

		if (processName.equals(packageName + ":asr")) {
			return Tag.ASR;
		}

		if (processName.equals(packageName + ":remote")) {
			return Tag.LOCATION;
		}

		if (processName.equals(packageName + ":guessonlinejiumi")) {
			return Tag.JUMI;
		}
		return Tag.UNKNOWN;
	}

	/*
	 * 获取运行的当前程序进程名称，找不到时每100毫秒重试
	 */
	public static final String getProcessName(Context context) {

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = null;
		String processName = null;
		// Retries every 100 ms until a non-empty name turns up; an interrupt is printed and the
		// loop continues.
		while (true) {
			appProcessInfoList = activityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
				if (appProcess.pid == android.os.Process.myPid()) {
					processName = appProcess.processName;
					break;
				}
			}
			if (!TextUtils.isEmpty(processName)) {
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return processName;
	}

	public static final String getTagName(Tag tag) {

		// Each returned string equals the constant's own name().
		switch (tag) {
		case UI:
			return "UI";
		case CORE:
			return "CORE";
		case ASR:
			return "ASR";
		case LOCATION:
			return "LOCATION";
		case JUMI:
			return "JUMI";
		case UNKNOWN:
			return "UNKNOWN";
		default:
			return "UNKNOWN";
		}
	}
}
