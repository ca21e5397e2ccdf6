/*
 * Requests one user's profile by id, builds a UserProfile from the response, saves it under that
 * user's folder, and adds it to UserManager or replaces the existing entry.
 */
package com.brilario.users;

import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.utils.PersonDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadUserHTTPObject extends HTTPObject
{
    /**
     * Read again in responseSuccess to tag the profile it builds.
     */
    int id;

    public LoadUserHTTPObject(int idUser)
    {
        id = idUser;

        // Skip the logged-in user, who is already loaded, and invalid ids
        if(id == PersonDetails.getUserId() || idUser <= 0)
            return;

        HTTPManager downloadManager = HTTPManager.getInstance();

        //Properties for the HTTP Request
        setCallBackThread(HTTPManager.CallBackThread.ORIGINALTHREAD);
        setRequestType(HTTPManager.RequestType.GET);
        setDownloadPriority(HTTPManager.DownloadPriority.MEDIUM_PRIORITY);
        setCallBackType(HTTPManager.CallBackType.ANY);
        setURL(G.Urls.API_USER + "/" + idUser);
        setAuthToken(PersonDetails.getAuthToken());

        if(G.Config.debugEnableLog) {
            debugTag = "Profile for user ID " + id;
        }

        //Add the download in the main downloadManager
        downloadManager.addDownload(this);
    }

    public void responseSuccess()
    {
        try
        {
            JSONObject userInfoObj = new JSONObject(this.getText());
            UserProfile newUserProfile = new UserProfile();
            newUserProfile.setUserId(id);

            // Only the current user's own profile is parsed with setInformations; every other user
            // goes through setInformationsCommunity.
            if(id == UserManager.currentUser.getUserId())
                newUserProfile.setInformations(userInfoObj);
            else
                newUserProfile.setInformationsCommunity(userInfoObj);

            // The folder is created before saving so the profile file has a directory to go in. A
            // JSON error skips all three steps.
            newUserProfile.createUserFolder();
            newUserProfile.saveProfileToDisk();
            UserManager.addUser(newUserProfile);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
