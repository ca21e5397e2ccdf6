/*
 * Turns an "event" section into an EventManager log call; both eventName and a keyValues object
 * are required, and if either is missing, getString or getJSONObject throws and nothing is logged.
 */
package com.brilario.brain;

import com.brilario.events.EventManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorEvent extends BrainReceptor {
    @Override
    public String getName() { return "event"; }

    @Override
    public void processJSON(JSONObject jsonObj) {
        try {
            String eventName = jsonObj.getString("eventName");
            JSONObject jo = jsonObj.getJSONObject("keyValues");
            EventManager.getInstance().logEvent(eventName, jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
