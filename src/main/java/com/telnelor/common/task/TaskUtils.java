/*
 * Static helpers for turning server response strings into JSONObjects and reading their "code" and
 * "msg" fields. There are two parsers: a strict one that throws and a lenient one that returns
 * null.
 */
package com.telnelor.common.task;

import com.telnelor.http.YXHttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUtils {

	/**
	 * A null or non-JSON response becomes a YXHttpException with code 500. Callers in this code
	 * rely on that to skip the success branch.
	 */
	public static JSONObject parseResponse(String response)
			throws YXHttpException {
		if (response == null)
			throw new YXHttpException(500,
					"server returned invalid string: " + response);

		JSONObject json = null;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new YXHttpException(500,
					"server returned invalid string: " + response);
		}
		return json;
	}

	/**
	 * Unlike parseResponse, this returns null for both null input and malformed JSON, and never
	 * throws.
	 */
	public static JSONObject parseSafeResponse(String response)
			throws YXHttpException {
		JSONObject json = null;
		if (response == null)
			return json;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static boolean isResponseCodeOKFromResponse(String response)
			throws YXHttpException {
		return isResponseCodeOK(parseResponse(response));
	}

	/**
	 * A missing "code" defaults to -1, so only an explicit 0 counts as OK.
	 */
	public static boolean isResponseCodeOK(JSONObject json)
			throws YXHttpException {
		if (json == null)
			return false;
		return json.optInt("code", -1) == 0;
	}

	public static String getResponseMessage(JSONObject json)
			throws YXHttpException {
		if (json == null)
			return null;
		// org.json's optString returns an empty string, not null, when "msg" is absent.
		return json.optString("msg");
	}

	/**
	 * Only a Boolean true yields true; null, strings such as "true" and other types yield false.
	 */
	public static boolean isTrue(Object o) {
		if (o instanceof Boolean) {
			return (Boolean) o;
		}
		return false;
	}
}
