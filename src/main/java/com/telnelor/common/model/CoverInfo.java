/*
 * JSON model whose toJSONObject and loadFromJSONObject use the same TAG keys, so an object written
 * out and read back keeps all seven fields. Reading uses the opt methods, so a missing key gives 0
 * or "" instead of throwing.
 */
package com.telnelor.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverInfo extends JSONData {

	private static final long serialVersionUID = -1165852510612576438L;
	
	public int id;
	public String name;
	public String url;
	public String url_id;
	public int width;
	public int height;
	public long time;

	
	/**
	 * PictureInfo inherits these key names and adds its own PTAG keys.
	 */
	public static class TAG {
		public static final String NAME = "name";
		public static final String ID = "id";
		public static final String URL = "url";
		public static final String URL_ID = "url_id";
		public static final String WIDTH = "width";
		public static final String HEIGHT = "height";
		public static final String TIME = "time";

	}

	/**
	 * A null name, url or url_id leaves that key out, because JSONObject.put removes a key when
	 * the value is null.
	 */
	@Override
	public JSONObject toJSONObject() throws JSONException {
        JSONObject rootJSONObject = new JSONObject();
        rootJSONObject.put(TAG.ID, id);
        rootJSONObject.put(TAG.NAME, name);
        rootJSONObject.put(TAG.URL, url);
        rootJSONObject.put(TAG.URL_ID, url_id);
        rootJSONObject.put(TAG.WIDTH, width);
        rootJSONObject.put(TAG.HEIGHT, height);
        rootJSONObject.put(TAG.TIME, time);
		return rootJSONObject;
	}

	@Override
	protected void loadFromJSONObject(JSONObject jsonObject)
			throws JSONException {
		id = jsonObject.optInt(TAG.ID);
		name = jsonObject.optString(TAG.NAME);
		url = jsonObject.optString(TAG.URL);
		url_id = jsonObject.optString(TAG.URL_ID);
		width = jsonObject.optInt(TAG.WIDTH);
		height = jsonObject.optInt(TAG.HEIGHT);
		time = jsonObject.optLong(TAG.TIME);
	}
	
}
