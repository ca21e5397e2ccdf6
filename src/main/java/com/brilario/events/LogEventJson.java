/*
 * LogEvent whose JSONObject payload is frozen as JSON text at construction, under key_values
 * beside the base fields.
 */
package com.brilario.events;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEventJson extends LogEvent implements Serializable {

    public static final String TAG = "LogEventJson";

    private static final long serialVersionUID = 1l;
    /**
     * Held as a String, which LogList's ObjectOutputStream can write; the inherited toJSONObject
     * returns only the base fields.
     */
    private String joString;

    public LogEventJson(final String aEventType, final JSONObject jo) {
        super(aEventType);

        JSONObject jsonObject = super.toJSONObject();
        try {
            jsonObject.put("key_values", jo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Later changes to jo do not affect this text.
        joString = jsonObject.toString();
    }

    @Override
    public String toString() {
        return joString;
    }
}
