/*
 * Posts one click record as JSON to the report URL on a background task. The task is built with a
 * null callback, so nothing is handed back. It always returns null.
 */
package com.telnelor.tzhero.taskinfo;

import com.game.action.ServerConfig;
import com.telnelor.common.AppHttp;
import com.telnelor.common.task.BaseTask;
import com.telnelor.http.YXHttpException;
import com.telnelor.more.MoreAppClickInfo;

public class MoreAppReportTaskInfo extends BaseTask<Void> {

	MoreAppClickInfo moreAppClickInfo;

	public MoreAppReportTaskInfo(MoreAppClickInfo moreAppClickInfo) {
		super(null);
		this.moreAppClickInfo = moreAppClickInfo;
	}

	private static final String URL = ServerConfig.HOST_MORE_APP_REPORT;

	@Override
	public Void doInBackground() throws YXHttpException {

		// Every exception is caught and logged, so this method never throws despite its signature,
		// and a failed report is silently dropped.
		try {
			AppHttp.defHttp.httpPost(URL, moreAppClickInfo.toJSONObject()
					.toString());
		} catch (YXHttpException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
