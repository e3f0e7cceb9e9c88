/*
 * Holds one level's picture, answer, the answer's length and its explanation, keyed by a level
 * number and a classic level number. The comparator sorts by level. answerLength is derived from
 * answer only when update is called.
 */
package com.telnelor.tzhero.model;

import android.text.TextUtils;

import com.telnelor.common.model.JSONData;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class Level2Info extends JSONData {

	private static final long serialVersionUID = -5945863499125580871L;
	/**
	 * Sorts ascending by level. For example, levels 3 and 5 give -1, and equal levels give 0, so a
	 * stable sort keeps their existing order.
	 */
	public static Comparator<Level2Info> levelComparator = new Comparator<Level2Info>() {
		public int compare(Level2Info info0, Level2Info info1) {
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
	public int levelClassic;
	public String picture;
	public String answer;
	public int answerLength;
	public String noanswer;
	public String explain;

	/**
	 * answerLength does not follow answer by itself, so call this after setting answer. Null or ""
	 * gives 0, and "abc" gives 3.
	 */
	public void update() {
		if (TextUtils.isEmpty(answer)) {
			answerLength = 0;
		} else {
			answerLength = answer.length();
		}
	}

	/**
	 * Sets only the two level numbers; the strings stay null and answerLength stays 0 until they
	 * are filled and update runs.
	 */
	public static Level2Info buildLevelInfo(int levelClassic, int level) {
		Level2Info info = new Level2Info();
		info.levelClassic = levelClassic;
		info.level = level;
		return info;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		return jsonObject;
	}

	@Override
	protected void loadFromJSONObject(JSONObject jsonObject)
			throws JSONException {

	}

}
