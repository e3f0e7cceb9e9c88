/*
 * Extends CoverInfo with parent, like and favority counts. Both conversion methods call the parent
 * first, so the JSON holds CoverInfo's seven keys plus the three PTAG keys. date and isFavority
 * are transient and are never written to JSON.
 */
package com.telnelor.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureInfo extends CoverInfo {

	private static final long serialVersionUID = 4138667624997956579L;

	public int parentId;
	public int like;
	public int favority;

	public transient long date;
	public transient boolean isFavority = false;
	
	public static class PTAG {
		public static final String PARENT_ID = "parent_id";
		public static final String LIKE = "like";
		public static final String FAVORITY = "favority";
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
        // Starts from the parent's object so that both sets of keys live in one JSON object.
        JSONObject rootJSONObject = super.toJSONObject();
        rootJSONObject.put(PTAG.PARENT_ID, parentId);
        rootJSONObject.put(PTAG.LIKE, like);
        rootJSONObject.put(PTAG.FAVORITY, favority);
		return rootJSONObject;
	}

	@Override
	protected void loadFromJSONObject(JSONObject jsonObject)
			throws JSONException {
		super.loadFromJSONObject(jsonObject);
		parentId = jsonObject.optInt(PTAG.PARENT_ID);
		like = jsonObject.optInt(PTAG.LIKE);
		favority = jsonObject.optInt(PTAG.FAVORITY);
	}
}
