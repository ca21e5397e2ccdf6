/*
 * Keeps the latest rateApp flag from the "generalStore" section in a shared static field.
 */
package com.brilario.brain;

import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorGeneralStore extends BrainReceptor {
    /**
     * Overwritten by every payload: a missing key sets it to false, and a value getBoolean rejects
     * throws, leaving the old value.
     */
    public static boolean rateApp = false;

    @Override
    public String getName() { return "generalStore"; }

    @Override
    public void processJSON(JSONObject jsonObj) {
        try {
            rateApp = jsonObj.has("rateApp") && jsonObj.getBoolean("rateApp");
        } catch (JSONException e) {
            tsLog.e(TAG, "JSONException " + e.getMessage());
        }
    }
}
