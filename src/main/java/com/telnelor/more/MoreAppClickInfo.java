/*
 * Report of a click on one app, extending ReportInfo's JSON with the app id and phone info under
 * the keys in TAG.
 */
package com.telnelor.more;

import com.telnelor.common.SoftConfig;
import com.telnelor.common.model.ReportInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppClickInfo extends ReportInfo {

	private int appId;
	private String phoneInfo;
	
	/**
	 * Also captures phone info from SoftConfig at call time, so both fields are set together.
	 */
	public void updateAppId(int id){
		appId = id;
		phoneInfo = SoftConfig.getPhoneInfo();
	}
	
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObj = super.toJSONObject();
		jsonObj.put(TAG.APP_ID, appId);
		jsonObj.put(TAG.PHONE_INFO, phoneInfo);
		return jsonObj;
	}

	@Override
	protected void loadFromJSONObject(JSONObject jsonObj) throws JSONException {
		// The parent's fields are loaded first.
		super.loadFromJSONObject(jsonObj);
		appId = jsonObj.optInt(TAG.APP_ID);
		phoneInfo = jsonObj.optString(TAG.PHONE_INFO);
	}
	
	public static class TAG{
		public static final String APP_ID = "app_id";
		public static final String PHONE_INFO = "phone_info";
	}

}
