/*
 * Shared names and helpers for JSON replies from the game server: request keys, reply keys, and a
 * nested Error class that puts a numeric status under "code" and an optional text under
 * "code_info". A reply counts as good only when its code is 200, and its payload is read from the
 * "result" key as an array or as an object.
 */
package com.game.action;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebConfig {
    final static public String KEY_TYPE = "type";
    final static public String KEY_PAGE_SIZE = "p_size";
    final static public String KEY_GAME_ID = "g_id";
    final static public int PAGE_SIZE = 20;

    final static public String CATEGORY_TYPE = "cg_type";
    final static public String PICTURE_ID = "pic_id";
    final static public String KEY_COINS_TYPE = "cosins_type";

    final static public String ENCODING = "utf8";

    final static public String ID = "id";
    final static public String PARENT_ID = "p_id";
    final static public String VERSION_CODE = "version_code";
    final static public String USER_UID = "uid";
    final static public String USER_NAME = "username";
    final static public String USER_PASSWORD = "password";
    final static public String USER_NICKNAME = "nickname";
    final static public String USER_COINS = "coins";
    final static public String USER_IS_YOUKE = "user_is_youke";
    final static public String USER_SYSINFO = "sysinfo";

    final static public String PAGE = "page";
    final static public String SIZE = "size";
    final static public String QUERY = "query";

    final static public String RESULT = "result";
    final static public String ARRAY = "array";

    final static public String SERVER_IMAGE_USE_URL = "image_use_url";

    final static public String SOURCE = "source";

    final static public String DATE_FORMAT = "yyyy-MM-dd";

    final static public String SUCCESS = "success";
    private static byte[] successData;

    /**
     * Builds the bytes of a reply holding only code 200 once, then hands back the same array; if
     * the UTF-8 encoding fails it stays null and the next call tries again.
     */
    public static byte[] getDefSuccessData() {
        if (successData == null) {
            try {
                JSONObject jobj = new JSONObject();
                Error.appendSuccessCode(jobj);
                successData = jobj.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return successData;
    }

    public static class Error {
        final public static String KEY_CODE = "code";
        final public static String KEY_CODE_INFO = "code_info";

        final public static int SUCCESS_CODE = 200;
        final public static int ERROR_CODE_POINT = 300;
        final public static int ERROR_CODE_USER = 480;
        final public static int ERROR_CODE_NOT_FIND = 404;
        final public static int ERROR_CODE_SERVER_PARAMETER = 501;

        /**
         * With org.json a null info removes the key, so a null info gives a reply holding only the
         * code.
         */
        public static String buildErrorJSONString(int code, String info) {
            JSONObject object = new JSONObject();

            try {
                object.put(KEY_CODE, code);
                object.put(KEY_CODE_INFO, info);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }

        public static String buildErrorJSONString(int code) {
            return buildErrorJSONString(code, null);
        }

        public static void appendErrorCode(JSONObject object) {
            // With no code given, 404 is used.
            appendErrorCode(object, ERROR_CODE_NOT_FIND);
        }

        public static void appendErrorCode(JSONObject object, int code) {
            if (object == null) {
                return;
            }

            try {
                object.put(KEY_CODE, code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public static void appendSuccessCode(JSONObject object) {
            if (object == null) {
                return;
            }

            try {
                object.put(KEY_CODE, SUCCESS_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static boolean isDataOK(JSONObject result) {
        if (result == null) {
            return false;
        }

        // optInt gives 0 for a missing or non-numeric code, so such a reply is never OK.
        if (result.optInt(Error.KEY_CODE) == Error.SUCCESS_CODE) {
            return true;
        } else {
            return false;
        }
    }

    public static JSONArray resultForJSONArray(JSONObject result) {
        if (result == null) {
            return null;
        }

        // optJSONArray gives null when "result" is missing or is not an array.
        return result.optJSONArray(RESULT);
    }

    public static JSONObject resultForJSONObject(JSONObject result) {
        if (result == null) {
            return null;
        }

        return result.optJSONObject(RESULT);
    }

    public static String getErrorInfo(JSONObject jobj) {
        if (jobj == null) {
            return null;
        }

        // optString gives an empty string, not null, when "code_info" is missing.
        return jobj.optString(Error.KEY_CODE_INFO);
    }
}
