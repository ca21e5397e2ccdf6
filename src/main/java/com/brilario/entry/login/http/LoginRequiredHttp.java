/*
 * Asks the server, using the stored auth token, whether the stored user must log in again, and
 * logs the user out if so. The request is queued when the object is built, and its answer is
 * handled on the download thread.
 */
package com.brilario.entry.login.http;

import com.brilario.G;
import com.brilario.appsetup.ApplicationSetUp;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.utils.Logout;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequiredHttp extends HTTPObject {
    public LoginRequiredHttp() {
        HTTPManager dlManager = HTTPManager.getInstance();
        setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
        setRequestType(HTTPManager.RequestType.GET);
        setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
        setURL(G.Urls.API_LOGIN_REQUIRED.replace("<user_id>", "" + PersonDetails.getUserId()));
        setAuthToken(PersonDetails.getAuthToken());
        dlManager.addDownload(this);
    }

    @Override
    public void responseSuccess() {
        String response = getText();
        try {
            JSONObject jo = new JSONObject(response);
            boolean login_required = jo.getBoolean("login_required");
            // Logout only happens once app setup has completed, so a true flag during setup is
            // ignored. A missing or non-boolean flag throws, and that is only logged.
            if (login_required && ApplicationSetUp.setupState == ApplicationSetUp.SetupState.SETUP_COMPLETED) {
                Logout.logout();
            }
        } catch (JSONException e) {
            tsLog.e(TAG, e.getMessage());
        }
    }
}
