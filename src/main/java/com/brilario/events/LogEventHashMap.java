/*
 * LogEvent whose payload is a string map, written under key_values as a nested JSON object.
 * LogList creates it for the HashMap form of addEventLog, and its toString is what LogList places
 * in the posted array.
 */
package com.brilario.events;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEventHashMap extends LogEvent implements Serializable {

    public static final String TAG = "LogEventHashMap";

    private static final long serialVersionUID = 1l;
    private HashMap<String, String> _keyValues = null;

    public LogEventHashMap(final String aEventType, final HashMap<String, String> aKeyValues) {
        super(aEventType);

        // The map is copied, so later changes by the caller do not reach the event; a null map
        // becomes empty, giving key_values as {}.
        if (aKeyValues != null) {
            _keyValues = new HashMap<String, String>(aKeyValues);
        } else {
            _keyValues = new HashMap<String, String>();
        }
    }

    //Convert Object to JSON
    @Override
    public JSONObject toJSONObject(){
        JSONObject jsonObject = super.toJSONObject();
        try{

            if(_keyValues != null){

                // Keys are copied to an array so each index can be looked up; their order follows
                // the HashMap, so key order in the output is not fixed.
                Set<String> keySet = _keyValues.keySet();
                String []keyArray = new String[keySet.size()];
                keySet.toArray(keyArray);

                JSONObject key_valuesJSON = new JSONObject();

                for(int j=0; j<keySet.size(); j++){

                    key_valuesJSON.put(keyArray[j], _keyValues.get(keyArray[j]));

                }

                jsonObject.put("key_values", key_valuesJSON);

            }else{
                jsonObject.put("key_values", null);
            }

        }catch(JSONException e){
            throw new RuntimeException(e);
        }
        return jsonObject;
    }

    /**
     * Rebuilt from the stored fields on every call.
     */
    @Override
    public String toString() {
        JSONObject jsonObject;
        jsonObject = toJSONObject();
        return jsonObject.toString();
    }
}
