/*
 * Keeps one lazily created instance that reads the localized countries.json through the base
 * class's getJsonFileFromAsset. It stores ISO code to country name pairs in a map and the names,
 * sorted, in the inherited list. Lookups scan the map in either direction.
 */
package com.brilario.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryHelper extends ALoadHelper {

    public static final String TAG = "CountryHelper";

    private  HashMap<String,String>     _countriesHashMap;
    private  static CountryHelper       _countryHelper = null;

    public static CountryHelper getInstance() {
        if (_countryHelper == null) {
            _countryHelper = new CountryHelper();
        }

        return _countryHelper;
    }

    public CountryHelper() {
        super();

        _countriesHashMap = new HashMap<String, String>();
    }

    /**
        Returns true if succeded
     */
    public boolean load() {
        // A null result means the file is missing or this same resolved path was already loaded,
        // so reloading with an unchanged locale returns false and keeps the current data.
        String str = getJsonFileFromAsset("countries.json");
        if (str == null) {
            return false;
        }

        try {
            // Clearing first makes a reload replace the earlier entries instead of appending to
            // them.
            this._countriesHashMap.clear();
            this._list.clear();

            JSONObject jObject = new JSONObject(str);
            Iterator<?> keys = jObject.keys();

            while (keys.hasNext()) {
                String k = (String) keys.next();
                // For example, {"ES":"Spain"} stores key ES with value Spain and adds Spain to the
                // list.
                String v = (String) jObject.get(k);
                this._countriesHashMap.put(k,v);
                this._list.add(v);
            }

            // Only the list is sorted; the map's iteration order is unaffected.
            Collections.sort(this._list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Get iso code of country name
     *
     * @param country
     * @return String isoCode
     */
    public String getCodeCountry(String country) {
        for (Map.Entry<String, String> entry : this._countriesHashMap.entrySet()) {
            // Returns the first code whose name matches, or null when none does.
            if (entry.getValue().equals(country)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Get country name with iso code
     *
     * @param code
     * @return String country name
     */
    public String getCountryWithCode(String code) {
        for (Map.Entry<String, String> entry : this._countriesHashMap.entrySet()) {
            // Gives the same result as a get on the map: the name for the code, or null when it is
            // absent.
            if (entry.getKey().equals(code)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
