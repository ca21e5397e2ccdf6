/*
 * Posts a profile JSON as a JSON body to the user's sync endpoint, G.Urls.API_USER plus
 * /<userId>/sync, with the auth token at high priority, and queues itself from the constructor. On
 * success the raw response is forwarded to Brain as a syncProfileResponse for the profile target.
 * It is then applied to the current user, and the boards and rail menu are refreshed. The callback
 * gets onSuccess only after that, and onFailure when the response is not JSON or the request
 * errors.
 */
package com.brilario.brain;

import com.brilario.G;
import com.brilario.community.models.CommunityManager;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.users.UserManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HTTPObjectSyncProfile extends HTTPObject {
    private SyncProfileCallback mCallback;

    public HTTPObjectSyncProfile(JSONObject jo) {
        this(jo, new SyncProfileCallback() {
            @Override
            public void onSuccess() {
                tsLog.d(TAG, "onSuccess()");
            }

            @Override
            public void onFailure() {
                tsLog.d(TAG, "onFailure()");
            }
        });
    }

    public HTTPObjectSyncProfile(JSONObject jo, SyncProfileCallback callback) {
        // With no user ID (-1) nothing is queued and mCallback stays unset.
        if(PersonDetails.getUserId() != -1) {
            mCallback = callback;

            tsLog.i(TAG, "Syncing profile: " + jo.toString());

            HTTPManager manager = HTTPManager.getInstance();

            // Callbacks run on the thread that queued the request rather than on the download
            // thread.
            setCallBackThread(HTTPManager.CallBackThread.ORIGINALTHREAD);
            setRequestType(HTTPManager.RequestType.POST);
            setPostValuesAsJson(true);

            getPostValues().p = jo;
            setAuthToken(PersonDetails.getAuthToken());

            if(G.Config.debugEnableLog) {
                debugTag = "Profile for user ID " + PersonDetails.getUserId();
            }

            setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
            String url = G.Urls.API_USER + "/" + PersonDetails.getUserId() + "/sync";
            setURL(url);

            manager.addDownload(this);
        }
    }

    @Override
    public void responseSuccess() {
        tsLog.e("HTTPObjectSyncProfile", "responseSuccess");
        String response = getText();
        tsLog.i(TAG, "[syncIssue] [sync]  " + response);
        String json = "{\"target\":\"profile\",\"syncProfileResponse\":" + response + "}";
        // The response is forwarded before parsing, so even text that fails to parse below reaches
        // Brain.
        Brain.processMessageRespond(json);

        try {
            final JSONObject obj = new JSONObject(response);

            UserManager.currentUser.setInformations(obj);
            //sync distribution groups
            CommunityManager.updateBoardsFromDistributionGroups();
            UserManager.currentUser.updateRailMenu();
        } catch (JSONException e) {
            e.printStackTrace();
            mCallback.onFailure();
            return;
        }

        // onSuccess is called only when the response parsed as JSON.
        mCallback.onSuccess();
    }

    @Override
    public void responseError(int errorCode) {
        // The base error handling runs before the callback is told of the failure.
        super.responseError(errorCode);
        mCallback.onFailure();
    }

    public interface SyncProfileCallback {
        void onSuccess();
        void onFailure();
    }
}
