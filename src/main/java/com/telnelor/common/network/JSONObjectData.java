/*
 * Adapts an untyped data callback into onResult, reporting ok only when the object is also
 * non-null.
 */
package com.telnelor.common.network;

import org.json.JSONObject;

public class JSONObjectData {
    public void onData(boolean ok,Object object){
        onResult( ok && object!=null, (JSONObject)object);
    }
    public void onResult(boolean ok,JSONObject object){

    }
}
