/*
 * Report payload whose version, channel and SDK fields default to ShareApplication constants,
 * while gameId and coinsType have fixed defaults. All five fields go out and come back under the
 * TAG keys. uid is transient and is not part of the JSON.
 */
package com.telnelor.common.model;

import com.telnelor.tzhero.ShareApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo extends JSONData {

    private static final long serialVersionUID = 5143761113553765295L;

    /**
     * These initializers run for every new instance, including those created through JSONData's
     * factories, before loadFromJSONObject overwrites the values.
     */
    public int versionCode = ShareApplication.VERSION_CODE;
    public int channel = ShareApplication.APK_CHANNEL;
    public int sdkApi = ShareApplication.SDK_API;
    public int gameId = 2400;
    public int coinsType = 0;

    public transient String uid;

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject rootJSONObject = new JSONObject();
        rootJSONObject.put(TAG.VERSION_CODE, versionCode);
        rootJSONObject.put(TAG.CHANNEL, channel);
        rootJSONObject.put(TAG.SDK_API, sdkApi);
        rootJSONObject.put(TAG.GAME_ID, gameId);
        rootJSONObject.put(TAG.COINS_TYPE, coinsType);
        return rootJSONObject;
    }

    @Override
    protected void loadFromJSONObject(JSONObject jsonObject)
            throws JSONException {
        // optInt gives 0 for a missing key, so a parsed object loses the default of any field that
        // is absent.
        versionCode = jsonObject.optInt(TAG.VERSION_CODE);
        channel = jsonObject.optInt(TAG.CHANNEL);
        sdkApi = jsonObject.optInt(TAG.SDK_API);
        gameId = jsonObject.optInt(TAG.GAME_ID);
        coinsType = jsonObject.optInt(TAG.COINS_TYPE);
    }

    public static class TAG {
        public static final String VERSION_CODE = "v_code";
        public static final String CHANNEL = "channel";
        public static final String SDK_API = "sdk_api";
        public static final String GAME_ID = "game_id";
        /**
         * Declared here but written by SysReportInfo.
         */
        public static final String SYS_INFO = "sys_info";
        public static final String COINS_TYPE = "coins_type";
    }
}
