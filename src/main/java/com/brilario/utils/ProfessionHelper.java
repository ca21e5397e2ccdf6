package com.brilario.utils;

import com.brilario.users.UserProfession;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The professions a user can choose, by id (the UserProfession tags), from professions.json.
 */
public class ProfessionHelper extends ALoadHelper {

    public final static String TAG = "ProfessionHelper";

    private static ProfessionHelper _professionHelper;

    public static ProfessionHelper getInstance() {
        synchronized (instanceLock) {
            if (_professionHelper == null) {
                _professionHelper = new ProfessionHelper();
            }
            return _professionHelper;
        }
    }

    /**
     * Returns false only when the file could not be read; entries need "id" and "name".
     */
    public boolean load() {
        final String json = getJsonFileFromAsset("professions.json");
        if (json == null) {
            return false;
        }
        try {
            _list.clear();
            final JSONArray professions = new JSONArray(json);
            for (int i = 0; i < professions.length(); i++) {
                final JSONObject profession = professions.getJSONObject(i);
                _list.add(profession.getString("name"));
                _map.put(profession.getInt("id"), profession.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(_list);
        return true;
    }

    /** The name of that profession, or "" when none is loaded for it. */
    public String getFullNameById(UserProfession profession) {
        return profession == null ? "" : getById(profession.getTag());
    }
}
