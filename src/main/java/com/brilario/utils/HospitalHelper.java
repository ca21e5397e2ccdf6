/*
 * Fills the inherited _list and _map from the hospitals string-array resource through a lazily
 * created singleton.
 */
package com.brilario.utils;

import android.content.Context;

import com.brilario.R;

import java.util.Collections;

public class HospitalHelper extends ALoadHelper {

    public final static String TAG = "HospitalHelper";

    private static HospitalHelper _hospitalHelper;

    /**
     * Offset added to the list index to build a unique id for each entry of _map.
     */
    private static final int ID_OFFSET = 15101;

    private HospitalHelper() {

    }

    public static HospitalHelper getInstance() {
        if (_hospitalHelper == null) {
            _hospitalHelper = new HospitalHelper();
        }
        return _hospitalHelper;
    }

    public void load(Context context) {
        Collections.addAll(_list, context.getResources().getStringArray(R.array.hospitals));
        for (int i = 0; i < _list.size(); i++) {
            // Ids are assigned before sorting, so 15101 maps to the first resource entry and 15102
            // to the second, whatever their sorted positions.
            _map.put(i + ID_OFFSET, _list.get(i));
        }
        Collections.sort(_list);
    }
}
