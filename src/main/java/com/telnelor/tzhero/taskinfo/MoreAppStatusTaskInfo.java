/*
 * Keeps the more-app status in a key map database and refreshes it from the server at most once
 * per calendar day. The day of the last successful fetch is stored in ShareAppPref.
 * getLocalMoreAppStatus parses the cached response, and saveMoreAppStatus writes the in-memory
 * status back in the same envelope. doInBackground posts the cached status to the server and
 * caches the reply. All three share parseResult, so the cache always holds a server-style
 * response.
 */
package com.telnelor.tzhero.taskinfo;

import com.game.action.ServerConfig;
import com.game.action.WebConfig;
import com.telnelor.common.AppHttp;
import com.telnelor.common.database.DbKeymapUtils;
import com.telnelor.common.task.BaseTask;
import com.telnelor.common.task.TaskDataCallback;
import com.telnelor.common.task.TaskUtils;
import com.telnelor.http.YXHttpException;
import com.telnelor.more.MoreAppStatus;
import com.telnelor.tzhero.ShareAppPref;
import com.telnelor.tzhero.ShareApplication;
import com.telnelor.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppStatusTaskInfo extends BaseTask<MoreAppStatus> {

	/**
	 * The cached response and its fetch date live in two different stores: the database and
	 * ShareAppPref.
	 */
	private static final String KEY_MORE_APP_INFO = "more_app_status2";
	private static final String KEY_MORE_APP_INFO_DATE = "more_app_status_date2";

	public MoreAppStatusTaskInfo(TaskDataCallback callback) {
		super(callback);
	}

	/**
	 * Never returns null: a missing cache, a bad envelope or any exception yields a fresh default
	 * MoreAppStatus.
	 */
	public static MoreAppStatus getLocalMoreAppStatus() {
		MoreAppStatus moreAppStatus = null;
		try {
			String moreAppStatusResult = DbKeymapUtils
					.getKeyMapValue(KEY_MORE_APP_INFO);
			moreAppStatus = parseResult(moreAppStatusResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return moreAppStatus == null ? new MoreAppStatus() : moreAppStatus;
	}

	/**
	 * Returns null unless WebConfig accepts the envelope. Otherwise it builds the status from the
	 * object under the result field.
	 */
	private static MoreAppStatus parseResult(String result)
			throws YXHttpException {
		final JSONObject jsonResult = TaskUtils.parseResponse(result);
		if (!WebConfig.isDataOK(jsonResult)) {
			return null;
		}

		final JSONObject resultObject = WebConfig
				.resultForJSONObject(jsonResult);

		return MoreAppStatus
				.createFromJSONObject(MoreAppStatus.class, resultObject);
	}

	/**
	 * Wraps ShareApplication.moreAppStatus in a "result" object and adds a success code, so
	 * parseResult reads it back exactly like a server reply. The fetch date is left unchanged.
	 */
	public static void saveMoreAppStatus() {
		try {

			String date = StringUtil.formatDate("yyyyMMdd");

			JSONObject obj = new JSONObject();

			try {

				obj.put("result", ShareApplication.moreAppStatus.toJSONObject());

				WebConfig.Error.appendSuccessCode(obj);

				DbKeymapUtils.putKeyMap(KEY_MORE_APP_INFO, obj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public MoreAppStatus doInBackground() throws YXHttpException {
		try {
			String lastDate = ShareAppPref.getKeyMap(KEY_MORE_APP_INFO_DATE);
			String date = StringUtil.formatDate("yyyyMMdd");

			// A second run on the same day returns null without a request. The callback therefore
			// gets null both when it is throttled and on failure.
			if (date.equals(lastDate)) {
				return null;
			}

			// The request body is the currently cached status, so the server receives the last
			// known state.
			String result = AppHttp.defHttp
					.httpPost(
							ServerConfig.HOST_AD_CONFIG,
							MoreAppStatusTaskInfo
									.getLocalMoreAppStatus().toJSONObject()
									.toString());

			final JSONObject jsonResult = TaskUtils.parseResponse(result);
			boolean dataOK = WebConfig.isDataOK(jsonResult);

			// The cache and date are replaced only on success, so a failed day is retried on the
			// next run.
			if (dataOK) {
				DbKeymapUtils.putKeyMap(KEY_MORE_APP_INFO, result);
				ShareAppPref.putKeyMap(KEY_MORE_APP_INFO_DATE, date);
			}

			// A bad reply still reaches parseResult, which returns null for it.
			return parseResult(result);
		} catch (YXHttpException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
