/*
 * Adds a sysInfo string to ReportInfo's payload. Both conversion methods delegate to the parent
 * first and then handle the sys_info key, so the JSON carries the five report keys plus this one.
 */
package com.telnelor.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SysReportInfo extends ReportInfo {

    private static final long serialVersionUID = -1669091927745205348L;

    public String sysInfo;

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject rootJSONObject = super.toJSONObject();
        rootJSONObject.put(TAG.SYS_INFO, sysInfo);
        return rootJSONObject;
    }

    @Override
    protected void loadFromJSONObject(JSONObject jsonObject)
            throws JSONException {
        super.loadFromJSONObject(jsonObject);
        sysInfo = jsonObject.optString(TAG.SYS_INFO);
    }

}
