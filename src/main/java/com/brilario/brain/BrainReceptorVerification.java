/*
 * Passes the verifyUserResponse object to the inherited mListener when the key holds a non-null
 * value and a listener is set; otherwise the message is ignored.
 */
package com.brilario.brain;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorVerification extends BrainReceptor {
    public static String TAG = "BrainReceptorVerification";

    @Override
    public String getName() {
        return "verification";
    }

    @Override
    public void processJSON(JSONObject jsonObj) {
        if(!jsonObj.isNull("verifyUserResponse")) {
            try {
                if(mListener != null)
                    mListener.response(jsonObj.getJSONObject("verifyUserResponse"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
