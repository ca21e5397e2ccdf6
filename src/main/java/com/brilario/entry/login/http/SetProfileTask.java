/*
 * Stores a login reply into the current user and profile on a background thread. Then, on the main
 * thread, it saves the person details and starts the follow-up work: a news reload, a module
 * version check, a token sync, an attempts sync, a login event, and a file copy after an app
 * version update.
 */
package com.brilario.entry.login.http;

import android.os.AsyncTask;

import com.brilario.G;
import com.brilario.MainActivitySetUp;
import com.brilario.brain.Brain;
import com.brilario.events.EventManager;
import com.brilario.messaging.ABTokensHTTP;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.thread.network.ModuleVersionUpdateNetworkTask;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SetProfileTask extends AsyncTask<JSONObject, Void, Void> {

    private final static String TAG = SetProfileTask.class.getSimpleName();

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        PersonDetails.save();
        StreamDataSource.getInstance().loadNews(true);

        BackgroundTaskManager.getInstance().addTask(new ModuleVersionUpdateNetworkTask(PersonDetails.getAuthToken()));

        ABTokensHTTP.loadTokensFromCpp();
        new ABTokensHTTP();
        tsLog.i(TAG, "syncAttempts from PageLogin.onEvent");

        Brain.processMessageRespond("{\"target\":\"attempts\",\"action\":\"syncAttempts\"}");
        EventManager.getInstance().logEvent("Login");

        // File copying starts only when the app version changed and the bundle has not been copied
        // yet.
        if (G.versionUpdated && MainActivitySetUp.getBundleCopyState() == MainActivitySetUp.CopyState.NOT_COPIED) {
            tsLog.i(TAG, "versionUpdated; beginFileCopying()");
            MainActivitySetUp.beginFileCopying();
        }
    }

    @Override
    protected Void doInBackground(JSONObject... params) {
        try {
            // Parses a copy of the passed object from its string form, so later edits here do not
            // change the caller's object.
            JSONObject jsonObj = new JSONObject(params[0].toString());
            UserManager.currentUser.storeInfoFromJson(jsonObj);
            UserProfile.setProfile(jsonObj.getJSONObject("user"), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
