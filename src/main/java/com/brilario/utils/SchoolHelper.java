package com.brilario.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The medical schools a user can choose, by id, from medSchools.json.
 */
public class SchoolHelper extends ALoadHelper {

    public final static String TAG = "SchoolHelper";

    private static SchoolHelper _schoolHelper;

    public static SchoolHelper getInstance() {
        synchronized (instanceLock) {
            if (_schoolHelper == null) {
                _schoolHelper = new SchoolHelper();
            }
            return _schoolHelper;
        }
    }

    /**
     * Returns false only when the file could not be read; entries need "id" and "name".
     */
    public boolean load() {
        final String json = getJsonFileFromAsset("medSchools.json");
        if (json == null) {
            return false;
        }
        try {
            _list.clear();
            final JSONArray schools = new JSONArray(json);
            for (int i = 0; i < schools.length(); i++) {
                final JSONObject school = schools.getJSONObject(i);
                _list.add(school.getString("name"));
                _map.put(school.getInt("id"), school.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(_list);
        return true;
    }

    /** The schools' names in alphabetical order, loading them first if that has not happened. */
    public ArrayList<String> getSchoolsNames(Context context) {
        if (!isDownloaded()) {
            load();
        }
        return getList();
    }
}
