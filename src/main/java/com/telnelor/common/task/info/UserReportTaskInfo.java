/*
 * Posts a user report to the server at most once per calendar day. The last successful report date
 * is kept in ShareAppPref under "date_user_report".
 */
package com.telnelor.common.task.info;

import android.app.Activity;

import com.game.action.ServerConfig;
import com.game.action.WebConfig;
import com.telnelor.common.AppHttp;
import com.telnelor.common.model.ReportInfo;
import com.telnelor.common.task.BaseTask;
import com.telnelor.common.task.TaskUtils;
import com.telnelor.http.YXHttpException;
import com.telnelor.tzhero.ShareAppPref;
import com.telnelor.utils.StringUtil;

public class UserReportTaskInfo extends BaseTask<Boolean> {
	
	private static final String KEY_REPORT = "date_user_report";

	public UserReportTaskInfo(Activity activity) {
		super(null);
	}

	@Override
	public Boolean doInBackground()  {
		try {
			// Today's date as yyyyMMdd is compared with the stored date. A match skips the request
			// and returns true.
			String cache = ShareAppPref.getKeyMap(KEY_REPORT);
			String current = StringUtil.formatDate("yyyyMMdd");
			if (current.equals(cache)) {
				return true;
			}
			ReportInfo info = new ReportInfo();
			String response = AppHttp.defHttp.httpPost(ServerConfig.HOST_USER_REPORT, info.toJSONObject().toString());
			// The date is stored only when the server accepts the post. A failed or rejected post
			// leaves the old date, so the next run tries again.
			if (WebConfig.isDataOK(TaskUtils.parseResponse(response))) {
				ShareAppPref.putKeyMap(KEY_REPORT, current);
			}
		} catch (YXHttpException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
