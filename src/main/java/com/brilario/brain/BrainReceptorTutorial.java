/*
 * Records three tutorial completion flags from each message in static fields.
 */
package com.brilario.brain;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorTutorial extends BrainReceptor  {
    public static boolean doneLearn = false;
    public static boolean doneTest = false;
    public static boolean doneTabs = false;

    @Override
    public String getName() {
        return "tutorial";
    }

    /**
     * Each flag becomes false when its key is absent, so every message replaces all three. A
     * non-boolean value throws, and because of the separate try blocks only that flag keeps its
     * previous value.
     */
    @Override
    public void processJSON(JSONObject jsonObj) {
        try {
            doneLearn = jsonObj.has("doneLearn") && jsonObj.getBoolean("doneLearn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            doneTabs = jsonObj.has("doneTabs") && jsonObj.getBoolean("doneTabs");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            doneTest = jsonObj.has("doneTest") && jsonObj.getBoolean("doneTest");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
