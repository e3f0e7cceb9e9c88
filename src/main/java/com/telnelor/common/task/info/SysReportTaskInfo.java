/*
 * A background task with no callback that first checks a stored "sys_report" flag. It returns at
 * once when the flag is set. Otherwise it creates a SysReportInfo filled with SoftConfig's
 * software info.
 */
package com.telnelor.common.task.info;

import com.telnelor.common.SoftConfig;
import com.telnelor.common.model.SysReportInfo;
import com.telnelor.common.task.BaseTask;
import com.telnelor.http.YXHttpException;
import com.telnelor.tzhero.ShareAppPref;

public class SysReportTaskInfo extends BaseTask<Void> {

	private final static String KEY_SYS_REPORT = "sys_report";
	
	
	public SysReportTaskInfo() {
		super(null);
	}

	@Override
	public Void doInBackground() throws YXHttpException {
		if (ShareAppPref.getKeyMap(KEY_SYS_REPORT, false)) {
			return null;
		}
		SysReportInfo info = new SysReportInfo();
		info.sysInfo = SoftConfig.getSoftInfo();
		return null;
	}

}
