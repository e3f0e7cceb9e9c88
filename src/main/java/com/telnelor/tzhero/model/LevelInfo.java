/*
 * Holds one level's question, answer, text and completion flag, and converts them to and from JSON
 * using the short TAG keys. The comparator orders levels by level number. isFinish reads the
 * finish field, which survives the JSON round trip.
 */
package com.telnelor.tzhero.model;

import com.telnelor.common.model.JSONData;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelInfo extends JSONData {
	private static final long serialVersionUID = -5945863499125580871L;
	/**
	 * Ascending by level; for example, levels 4 and 2 give 1, so level 2 sorts first.
	 */
	public static Comparator<LevelInfo> levelComparator = new Comparator<LevelInfo>() {
		public int compare(LevelInfo info0, LevelInfo info1) {
			if (info0.level > info1.level) {
				return 1;
			} else if (info0.level < info1.level) {
				return -1;
			} else {
				return 0;
			}
		}
	};

	public int level;
	public String answer;
	public String question;
	public String text;

	/**
	 * None of these three fields is written by toJSONObject or read by loadFromJSONObject, so they
	 * reset to 0 after a JSON round trip.
	 */
	public int pay;
	public int payAmount;
	public int finish;

	/**
	 * Any positive finish counts as finished; 0 or a negative value does not.
	 */
	public boolean isFinish() {
		if(finish > 0) return true;
		return false;
	}

	/**
	 * Writes five fields: level, answer, question, text and finish.
	 */
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(TAG.LEVEL, level);
		jsonObject.put(TAG.ANSWER, answer);
		jsonObject.put(TAG.QUESTION, question);
		jsonObject.put(TAG.TEXT, text);
		jsonObject.put(TAG.FINISH, finish);
		return jsonObject;
	}

	@Override
	protected void loadFromJSONObject(JSONObject jsonObject)
			throws JSONException {
		level = jsonObject.optInt(TAG.LEVEL);
		answer = jsonObject.optString(TAG.ANSWER);
		question = jsonObject.optString(TAG.QUESTION);
		text = jsonObject.optString(TAG.TEXT);
		// An absent finish key reads as 0, so the level loads as unfinished.
		finish = jsonObject.optInt(TAG.FINISH, 0);
	}

	public static final class TAG {
		public static final String LEVEL = "l";
		public static final String TEXT = "t";
		public static final String ANSWER = "a";
		public static final String FINISH = "_finish";
		public static final String QUESTION = "q";
	}
}
