/*
 * Base for models that convert to and from org.json objects. Subclasses implement toJSONObject and
 * loadFromJSONObject. The static factories create an instance through its no-argument constructor,
 * call loadFromJSONObject, and return null instead of throwing on bad input. The array helpers
 * apply the same per-element conversion to lists.
 */
package com.telnelor.common.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONData implements Serializable {

	private static final long serialVersionUID = -5951264999900393983L;

	public abstract JSONObject toJSONObject() throws JSONException;

	protected abstract void loadFromJSONObject(JSONObject jsonObject) throws JSONException;

	/**
	 * Null or unparsable json returns null; the parse error is only printed.
	 */
	static public <T extends JSONData> T createFromJSONString(Class<T> clz,
			String json) {
		if (null == json) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(json);
			return createFromJSONObject(clz, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * clz needs an accessible no-argument constructor, or the method returns null.
	 */
	public static <T extends JSONData> T createFromJSONObject(Class<T> clz, JSONObject jsonObject) {
		if (null == jsonObject) {
			return null;
		}
		try {
			T object = clz.newInstance();
			object.loadFromJSONObject(jsonObject);
			return object;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public <K> void toJSONArray(JSONObject rootJSONObject, String jsonKey, ArrayList<JSONData> list) throws JSONException {
		rootJSONObject.put(jsonKey, toJSONArray(list));
	}
	
	/**
	 * An element whose conversion throws is skipped, so the array can be shorter than the list.
	 * list must not be null.
	 */
	public <K> JSONArray toJSONArray(ArrayList<JSONData> list) {
		JSONArray jsonArray = new JSONArray();
		
		if(list.size() > 0){
			for (JSONData object : list) {
				try {
					jsonArray.put(object.toJSONObject());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonArray;
	}

    /**
     * A missing key gives a null array, which the overload treats as nothing to load.
     */
    public static <K extends JSONData> void loadFromJSONArray(
            JSONObject rootJSONObject, String jsonKey,
            ArrayList<K> targetList, Class<K> clz) {
        JSONArray jsonArray = rootJSONObject.optJSONArray(jsonKey);
        loadFromJSONArray(jsonArray, targetList, clz);
	}

    public static <K extends JSONData> void loadFromJSONArray(
            JSONArray jsonArray, ArrayList<K> targetList, Class<K> clz) {

        // Results are appended to targetList rather than replacing its contents. An element that
        // is not an object gives null from optJSONObject, so createFromJSONObject returns null and
        // the element is skipped.
        if (null == jsonArray || 0 == jsonArray.length()) {
            return;
        }
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            K k = createFromJSONObject(clz, jsonArray.optJSONObject(i));
            if (k != null) {
                targetList.add(k);
            }
        }
    }
}
