/*
 * JSONData subclass with no fields: loading reads nothing and toJSONObject returns null.
 */
package com.telnelor.more;

import com.telnelor.common.model.JSONData;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoList  extends JSONData{

	@Override
	protected void loadFromJSONObject(JSONObject jsonObj) throws JSONException {
		
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		return null;
	}

}
