/*
 * Report that carries an ad switch as an int of bit flags, added to ReportInfo's JSON under
 * ad_open.
 */
package com.telnelor.more;

import com.telnelor.common.model.ReportInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppStatus extends ReportInfo {
	
	private static final long serialVersionUID = 8832353135402106579L;
	public int adOpen=0;
	
	public boolean isAdOpen(){
		return adOpen > 0;
	}
	
	public boolean existAdFlag(int flag){
		// True only if every bit of flag is set: adOpen 5 with flag 4 gives true, but with flag 6,
		// 5 AND 6 is 4, not 6, so false.
		return (adOpen&flag)==flag;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObj = super.toJSONObject();
		jsonObj.put(TAG.AD_OPEN, adOpen);
		return jsonObj;
	}

	@Override
	protected void loadFromJSONObject(JSONObject jsonObj) throws JSONException {
		super.loadFromJSONObject(jsonObj);
		adOpen = jsonObj.optInt(TAG.AD_OPEN);
	}
	
	public static class TAG{
		public static final String AD_OPEN="ad_open";
	}
}
