/*
 * Holds one guess entry (its index, answer and question) and converts it to and from a JSON object
 * whose keys are the one-letter tags in TAG.
 */
package com.telnelor.tzhero.model;

import com.telnelor.common.model.JSONData;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessInfo extends JSONData {
	private static final long serialVersionUID = 1399109895080472034L;

	/**
	 * Short key names used for both writing and reading, so changing one breaks JSON that was
	 * saved earlier.
	 */
	public static final class TAG {
		public static final String INDEX = "i";
		public static final String ANSWER = "a";
		public static final String QUESTION = "q";
	}

	public int index;
	public String answer;

	public String question;

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(TAG.INDEX, index);
		jsonObject.put(TAG.ANSWER, answer);
		jsonObject.put(TAG.QUESTION, question);

		return jsonObject;
	}

	@Override
	protected void loadFromJSONObject(JSONObject jsonObject)
			throws JSONException {
		// Missing keys do not throw: the index becomes 0 and the strings become empty.
		index = jsonObject.optInt(TAG.INDEX);
		answer = jsonObject.optString(TAG.ANSWER);
		question = jsonObject.optString(TAG.QUESTION);
	}
}
