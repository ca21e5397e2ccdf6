/*
 * Applies server-sent profile data to UserManager.currentUser: percentComplete, globalAverageScore
 * and globalNumPasses each update one stat when present and not JSON null. A doneSyncProfile key
 * refreshes the profile, the community boards and the rail menu. Otherwise a syncProfile object
 * goes to the registered languages listener or, when none is registered, to a new
 * HTTPObjectSyncProfile request. The listener is static, so one registration serves every instance
 * until releaseLanguagesUpdateServerListener clears it.
 */
package com.brilario.brain;

import com.brilario.community.models.CommunityManager;
import com.brilario.profile.language.LanguagesListFragment;
import com.brilario.users.UserManager;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorProfile extends BrainReceptor {

    private static LanguagesListFragment.LanguagesUpdateServerListener mListener;
    private static String TAG = BrainReceptorProfile.class.getSimpleName();

    @Override
    public String getName() {
        return "profile";
    }

    private static void syncProfile(final JSONObject jo) {
        // The constructor queues the request itself, so the instance is not kept.
        new HTTPObjectSyncProfile(jo);
    }

    public static void setLanguagesUpdateServerListener(LanguagesListFragment.LanguagesUpdateServerListener languagesUpdateServerListener) {
        mListener = languagesUpdateServerListener;
    }

    public static void releaseLanguagesUpdateServerListener() {
        mListener = null;
    }

    @Override
    public void processJSON(JSONObject jsonObj) {
        try {
            if (!jsonObj.isNull("percentComplete")) {
                UserManager.currentUser.setPercentComplete(jsonObj.getInt("percentComplete"));
            }

            if (!jsonObj.isNull("globalAverageScore")) {
                UserManager.currentUser.setAvgScore(jsonObj.getInt("globalAverageScore"));
            }

            if (!jsonObj.isNull("globalNumPasses")) {
                UserManager.currentUser.setNbrPasses(jsonObj.getInt("globalNumPasses"));
            }

            // doneSyncProfile wins when both keys are present, and syncProfile is then ignored.
            if (jsonObj.has("doneSyncProfile")) {
                UserManager.currentUser.getProfile();
                
                //sync distribution groups
                CommunityManager.updateBoardsFromDistributionGroups();
                UserManager.currentUser.updateRailMenu();
            } else if(jsonObj.has("syncProfile")) {
                tsLog.d(BrainReceptorProfile.class.getSimpleName(), "Processing SyncProfile on Brain");
                JSONObject jo = jsonObj.getJSONObject("syncProfile");

                if (mListener == null) {
                    syncProfile(jo);
                } else {
                    mListener.syncProfile(jo);
                }
            }
        } catch (JSONException e) {
            tsLog.e(TAG, e.getMessage());
        }

    }
}
