// Stand-in for the Branch deep-linking SDK (io.branch.referral.Branch), whose SDK (io.branch.sdk.android:library,
// served on Maven Central) works only with Branch's servers, which can't be had here. It works only from what the
// device has: the link that opened the app is handed back as a non-Branch link, the first session is remembered in
// shared preferences, and completed actions are logged and kept. It resolves no Branch links and talks to no
// server.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Branch {

    private static final String TAG = "BranchSDK";
    private static final String PREFERENCES = "branch_referral_shared_pref";
    private static final String KEY_SESSION_COUNT = "bnc_session_count";

    private static Branch instance;

    private final Context context;
    private final List<String> completedActions = new ArrayList<>();
    /** The link handed in for the next session; cleared once a session has read it. */
    private Uri pendingData;

    private Branch(Context context) {
        this.context = context;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch(context.getApplicationContext());
        }
        return instance;
    }

    /** Null until getAutoInstance has run, as in the SDK. */
    public static synchronized Branch getInstance() {
        if (instance == null) {
            Log.e(TAG, "Branch instance is not created yet. Make sure you call getAutoInstance(Context).");
        }
        return instance;
    }

    /** Starts a session for the link that opened the activity. */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        synchronized (this) {
            pendingData = data;
        }
        return initSession(callback, activity);
    }

    /**
     * Starts a session and reports its referring parameters: "+is_first_session", and, when a link
     * opened the app, "+clicked_branch_link" false with the link as "+non_branch_link".
     */
    public boolean initSession(BranchReferralInitListener callback, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        synchronized (this) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            int sessions = preferences.getInt(KEY_SESSION_COUNT, 0);
            preferences.edit().putInt(KEY_SESSION_COUNT, sessions + 1).apply();
            Uri data = pendingData != null ? pendingData : activity.getIntent().getData();
            pendingData = null;
            try {
                params.put("+is_first_session", sessions == 0);
                params.put("+clicked_branch_link", false);
                if (data != null) {
                    params.put("+non_branch_link", data.toString());
                }
            } catch (JSONException e) {
                error = new BranchError("Could not build the session parameters: " + e.getMessage(),
                        BranchError.ERR_BRANCH_INIT_FAILED);
            }
        }
        if (callback != null) {
            callback.onInitFinished(error == null ? params : null, error);
        }
        return error == null;
    }

    public synchronized void userCompletedAction(String action) {
        completedActions.add(action);
        Log.i(TAG, "completed action: " + action);
    }
}
