/*
 * Logs the "library" section under the inherited BrainReceptor tag and hands it to
 * LibraryManager.initFromJson.
 */
package com.brilario.brain;

import com.brilario.library.LibraryManager;
import com.brilario.utils.tsLog;

import org.json.JSONObject;

public class BrainReceptorLibrary extends BrainReceptor {
    @Override
    public String getName() { return "library"; }

    @Override
    public void processJSON(JSONObject jsonObj) {
        tsLog.i(TAG, jsonObj.toString());
        LibraryManager.initFromJson(jsonObj);
    }
}
