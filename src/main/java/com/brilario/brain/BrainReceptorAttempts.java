/*
 * Handles the "attempts" section in three mutually exclusive cases, checked in this order. Step
 * and score counts are copied into ApproachResultsManager's static fields. A doneSyncAttempts key
 * refreshes ProgressActivity. A syncAttempts payload is stamped with the installation id and
 * handed on for syncing.
 */
package com.brilario.brain;

import com.brilario.MainApplication;
import com.brilario.progress.ProgressActivity;
import com.brilario.simulation.ApproachResultsManager;
import com.brilario.utils.Installation;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorAttempts extends BrainReceptor {
    private static String TAG = "BrainReceptorAttempts";

    @Override
    public String getName() { return "attempts"; }

    @Override
    public void processJSON(JSONObject jsonObj) {
        if (jsonObj.has("numCompletedSteps")) {
            int myScore;

            try {
                // getInt throws if a key is missing or not numeric, and fields set before the
                // failing key keep their new values; e.g. a missing maxLearnableSteps leaves score
                // and numCompletedSteps updated but numTestableSteps untouched.
                myScore = jsonObj.getInt("score");
                ApproachResultsManager.score = myScore;

                myScore = jsonObj.getInt("numCompletedSteps");
                ApproachResultsManager.numCompletedSteps = myScore;

                myScore = jsonObj.getInt("maxLearnableSteps");
                ApproachResultsManager.maxLearnableSteps = myScore;

                myScore = jsonObj.getInt("numTestableSteps");
                ApproachResultsManager.numTestableSteps = myScore;

            } catch (JSONException e) {
                tsLog.e(TAG, e.getMessage());
            }

        } else if (jsonObj.has("doneSyncAttempts")){
            ProgressActivity.updateProgress();

        } else if (jsonObj.has("syncAttempts")){
            try {
                JSONObject jo = jsonObj.getJSONObject("syncAttempts");
                // The device_uuid is put into the inner object itself before that object is handed
                // to syncAttempts.
                jo.put("device_uuid", Installation.id(MainApplication.getInstance()));
                ApproachResultsManager.syncAttempts(jo);
            } catch (JSONException e) {
                tsLog.e(TAG, e.getMessage());
            }
        }
    }
}
