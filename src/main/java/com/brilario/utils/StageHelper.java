package com.brilario.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The training stages a resident can choose, by id, from stages.json (kept in file order).
 */
public class StageHelper extends ALoadHelper {

    public final static String TAG = "StageHelper";

    private static StageHelper _stageHelper;

    public static StageHelper getInstance() {
        synchronized (instanceLock) {
            if (_stageHelper == null) {
                _stageHelper = new StageHelper();
            }
            return _stageHelper;
        }
    }

    /**
     * Returns false only when the file could not be read; entries need "id" and "name".
     */
    public boolean load() {
        final String json = getJsonFileFromAsset("stages.json");
        if (json == null) {
            return false;
        }
        try {
            _list.clear();
            final JSONArray stages = new JSONArray(json);
            for (int i = 0; i < stages.length(); i++) {
                final JSONObject stage = stages.getJSONObject(i);
                _list.add(stage.getString("name"));
                _map.put(stage.getInt("id"), stage.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
