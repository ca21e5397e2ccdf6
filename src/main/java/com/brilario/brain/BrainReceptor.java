/*
 * Base for handlers of one named section of brain JSON: getName gives the key Brain routes on, and
 * processJSON receives the object stored under that key.
 */
package com.brilario.brain;

import org.json.JSONObject;

public abstract class BrainReceptor {
    static String TAG = "BrainReceptor";

    public interface BrainListener {
        public void response(JSONObject json);
    }

    protected BrainListener mListener;

    public void setListener(BrainListener listener) {
        mListener = listener;
    }

    public abstract String getName();

    public abstract void processJSON(JSONObject jsonObj);

}
