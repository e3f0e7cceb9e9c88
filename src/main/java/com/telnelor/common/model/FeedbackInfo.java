/*
 * Feedback message model used both for JSON exchange and for rows of the feedback table. Only
 * message and username are written to JSON; key is read from JSON but never written. sendStatus,
 * name and date are transient, so Java serialization skips them.
 */
package com.telnelor.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackInfo extends JSONData {

    public static final int SEND_STATUS_DOING = 1;
    public static final int SEND_STATUS_FAIL = 2;
    public static final int SEND_STATUS_SUCCESS = 3;

    private static final long serialVersionUID = -4147063958293108845L;

    public String message;

    /**
     * Stored in the _time column and used to find the row to update or delete.
     */
    public long key;

    /**
     * New instances start as SEND_STATUS_DOING, and the status codes are stored as integers in
     * _status.
     */
    public transient int sendStatus = SEND_STATUS_DOING;
    public String username;

    public transient String name;
    public transient String date;

    public static final class TAG {
        public final static String MESSAGE = "message",
                KEY = "key", USERNAME = "username";
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject rootJSONObject = new JSONObject();
        rootJSONObject.put(TAG.MESSAGE, message);
        rootJSONObject.put(TAG.USERNAME, username);
        return rootJSONObject;
    }

    @Override
    protected void loadFromJSONObject(JSONObject jsonObject)
            throws JSONException {
        message = jsonObject.optString(TAG.MESSAGE);
        key = jsonObject.optLong(TAG.KEY);
        username = jsonObject.optString(TAG.USERNAME);
    }

}
