/*
 * Fetches the list of promoted apps, making at most one network request per day. The raw response
 * is cached in the key map database and the day in ShareAppPref. Same-day calls, and replies the
 * server rejects, are served from the cached response. Both paths go through parseResult, so the
 * caller gets an AppInfo list or null.
 */
package com.telnelor.tzhero.taskinfo;

import com.game.action.ServerConfig;
import com.game.action.WebConfig;
import com.telnelor.common.AppHttp;
import com.telnelor.common.database.DbKeymapUtils;
import com.telnelor.common.model.ReportInfo;
import com.telnelor.common.task.BaseTask;
import com.telnelor.common.task.TaskDataCallback;
import com.telnelor.common.task.TaskUtils;
import com.telnelor.http.YXHttpException;
import com.telnelor.more.AppInfo;
import com.telnelor.tzhero.ShareAppPref;
import com.telnelor.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppTaskInfo extends BaseTask<ArrayList<AppInfo>> {

	private static final String URL = ServerConfig.HOST_MORE_APP;

	private static final String KEY_MORE_APP_INFO = "more_app_info";
	private static final String KEY_MORE_APP_INFO_DATE = "more_app_info_date";

	public MoreAppTaskInfo(TaskDataCallback callback) {
		super(callback);
	}

	/**
	 * Returns null when the envelope is rejected or has no result array; otherwise it returns a
	 * new list filled by AppInfo.loadFromJSONArray.
	 */
	private ArrayList<AppInfo> parseResult(String result)
			throws YXHttpException {
		final JSONObject jsonResult = TaskUtils.parseResponse(result);
		if (!WebConfig.isDataOK(jsonResult)) {
			return null;
		}

		final JSONArray jsonArray = WebConfig.resultForJSONArray(jsonResult);
		if (jsonArray == null) {
			return null;
		}

		final ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
		AppInfo.loadFromJSONArray(jsonArray, appInfos, AppInfo.class);

		return appInfos;
	}

	@Override
	public ArrayList<AppInfo> doInBackground() throws YXHttpException {
		try {
			String lastDate = ShareAppPref.getKeyMap(KEY_MORE_APP_INFO_DATE);
			String date = StringUtil.formatDate("yyyyMMdd");

			// Already fetched today: the cached response is parsed and no request is made.
			if (date.equals(lastDate)) {
				String result = DbKeymapUtils.getKeyMapValue(KEY_MORE_APP_INFO);
				return parseResult(result);
			}

			// The body is a new ReportInfo serialized to JSON.
			String result = AppHttp.defHttp.httpPost(URL,
					new ReportInfo().toJSONObject().toString());

			final JSONObject jsonResult = TaskUtils.parseResponse(result);
			boolean dataOK = WebConfig.isDataOK(jsonResult);

			// A rejected reply does not overwrite the cache or the date. The previously cached
			// list is returned instead, and the request is tried again on the next call.
			if (dataOK) {
				DbKeymapUtils.putKeyMap(KEY_MORE_APP_INFO, result);
				ShareAppPref.putKeyMap(KEY_MORE_APP_INFO_DATE, date);
			} else {
				result = DbKeymapUtils.getKeyMapValue(KEY_MORE_APP_INFO);
			}

			return parseResult(result);
		} catch (YXHttpException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
