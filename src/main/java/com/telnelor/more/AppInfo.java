/*
 * Model of one listed app that converts to and from a JSONObject, keyed by the snake_case names in
 * TAG. Loading also splits the comma-separated cover ids into coverIdList, which is never written
 * back out; serializing emits coverIds instead.
 */
package com.telnelor.more;

import com.telnelor.common.model.JSONData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo extends JSONData{

	private static final long serialVersionUID = 6196448852630621843L;

	public int 		appId;
	public String	iconId;
	public String	packageName;
	public String	appName;
	public String	describe;
	public String	coverIds;
	/**
	 * Holds the trimmed, non-blank entries of coverIds, filled by loadFromJSONObject.
	 */
	public ArrayList<String> coverIdList=new ArrayList<String>();
	public String	introduce;
	public String	appSize;
	public String	versionName;
	public String 	downloadUrl;
	public int		coverShow;
	
	
	/**
	 * Covers are shown for any positive coverShow; zero, a missing key or a negative value hides
	 * them.
	 */
	public boolean showCover(){
		return coverShow>0;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(TAG.APP_ID, appId);
		jsonObj.put(TAG.ICON_ID, iconId);
		jsonObj.put(TAG.PACKAGE_NAME, packageName);
		jsonObj.put(TAG.APP_NAME, appName);
		jsonObj.put(TAG.DESCRIBE, describe);
		jsonObj.put(TAG.COVER_IDS, coverIds);
		jsonObj.put(TAG.VERSION_NAME, versionName);
		jsonObj.put(TAG.APP_SIZE, appSize);
		jsonObj.put(TAG.INTRODUCE, introduce);
		jsonObj.put(TAG.DOWNLOAD_URL, downloadUrl);
		jsonObj.put(TAG.COVERS_SHOW, coverShow);
		return jsonObj;
	}

	@Override
	protected void loadFromJSONObject(JSONObject jsonObj) throws JSONException {
		// The opt reads never throw for missing keys: ints default to 0 and strings to the empty
		// string.
		appId = jsonObj.optInt(TAG.APP_ID);
		iconId = jsonObj.optString(TAG.ICON_ID);
		packageName = jsonObj.optString(TAG.PACKAGE_NAME);
		appName = jsonObj.optString(TAG.APP_NAME);
		describe = jsonObj.optString(TAG.DESCRIBE);
		coverIds = jsonObj.optString(TAG.COVER_IDS);
		introduce = jsonObj.optString(TAG.INTRODUCE);
		appSize = jsonObj.optString(TAG.APP_SIZE);
		versionName = jsonObj.optString(TAG.VERSION_NAME);
		downloadUrl = jsonObj.optString(TAG.DOWNLOAD_URL);
		coverShow = jsonObj.optInt(TAG.COVERS_SHOW);
		if(coverIds!=null){
			// For example, " a, ,b " splits into " a", " " and "b "; the blank middle piece is
			// skipped, leaving a and b.
			String[] split = coverIds.split(",");
			for(String coverId:split){
				if(coverId==null || coverId.trim().length()==0){
					continue;
				}
				coverId = coverId.trim();
				coverIdList.add(coverId);
			}
		}
	}

	/**
	 * These JSON key names are shared by toJSONObject and loadFromJSONObject, so each field is
	 * written and read under the same key.
	 */
	private static final class TAG {
		public static final String APP_ID = "app_id";
		public static final String ICON_ID = "icon_id";
		public static final String PACKAGE_NAME = "package_name";
		public static final String APP_NAME = "app_name";
		public static final String DESCRIBE = "describe";
		public static final String COVER_IDS= "cover_ids";
		public static final String INTRODUCE= "introduce";
		public static final String APP_SIZE = "app_size";
		public static final String VERSION_NAME = "version_name";
		public static final String DOWNLOAD_URL= "download_url";
		public static final String COVERS_SHOW = "covers_show";
	}
}
