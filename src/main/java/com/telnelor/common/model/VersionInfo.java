/*
 * Version information model converted to and from JSON under the TAG keys. toJSONObject writes all
 * five fields. toPostJSONObject writes versionCode plus either the update details or the tip text,
 * depending on its flag.
 */
package com.telnelor.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo extends JSONData {

	private static final long serialVersionUID = -7852103188486445427L;
	
	public int versionCode;
	public String versionName;
	public String tipInfo;
	public String updateInfo;
	public String downloadUrl;

	/**
	 * The key constants are static but not final, so assigning to one elsewhere would change the
	 * key used by every conversion.
	 */
	public static final class TAG {
		public static String VERSION_CODE = "version_code";
		public static String VERSION_NAME = "version_name";
		public static String TIP_INFO = "tip_info";
		public static String UPDATE_INFO = "update_info";
		public static String DOWNLOAD_URL = "download_url";
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(TAG.VERSION_CODE, versionCode);
		jsonObject.put(TAG.VERSION_NAME, versionName);
		jsonObject.put(TAG.TIP_INFO, tipInfo);
		jsonObject.put(TAG.UPDATE_INFO, updateInfo);
		jsonObject.put(TAG.DOWNLOAD_URL, downloadUrl);
		return jsonObject;
	}

	/**
	 * true writes version_code, update_info and download_url; false writes version_code and
	 * tip_info.
	 */
	public JSONObject toPostJSONObject(boolean islatest) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(TAG.VERSION_CODE, versionCode);
		if (islatest) {
			jsonObject.put(TAG.UPDATE_INFO, updateInfo);
			jsonObject.put(TAG.DOWNLOAD_URL, downloadUrl);
		} else {
			jsonObject.put(TAG.TIP_INFO, tipInfo);
		}
		return jsonObject;
	}

	/**
	 * A missing key yields 0 for versionCode and "" for the string fields.
	 */
	@Override
	protected void loadFromJSONObject(JSONObject jsonObject) throws JSONException {
		versionCode = jsonObject.optInt(TAG.VERSION_CODE);
		versionName = jsonObject.optString(TAG.VERSION_NAME);
		tipInfo = jsonObject.optString(TAG.TIP_INFO);
		updateInfo = jsonObject.optString(TAG.UPDATE_INFO);
		downloadUrl = jsonObject.optString(TAG.DOWNLOAD_URL);
	}

}
