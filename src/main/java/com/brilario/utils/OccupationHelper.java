/*
 * Parses the medOccupations.json asset, an array of objects with "name" and "id". Names go into
 * the inherited _list, sorted, and into _map keyed by id, behind a singleton created under
 * instanceLock.
 */
package com.brilario.utils;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OccupationHelper extends ALoadHelper {

    public final static String TAG = "OccupationHelper";

    private static OccupationHelper _occupationHelper;

    public static OccupationHelper getInstance() {
        synchronized (instanceLock) {
            if (_occupationHelper == null) {
                _occupationHelper = new OccupationHelper();
            }
            return _occupationHelper;
        }
    }

    /**
     * Returns false only when the asset could not be read. A JSONException partway through the
     * array keeps the entries read so far and still returns true. _map is not cleared, so ids from
     * earlier loads remain unless overwritten.
     */
    public boolean load() {
        final String extraJson = getJsonFileFromAsset("medOccupations.json");
        if (extraJson == null) {
            return false;
        }
        try {
            _list.clear();
            final JSONArray occupations = new JSONArray(extraJson);
            for (int i = 0; i < occupations.length(); i++) {
                final JSONObject occupation = occupations.getJSONObject(i);
                _list.add(occupation.getString("name"));
                _map.put(occupation.getInt("id"), occupation.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(_list);

        return true;
    }
}
