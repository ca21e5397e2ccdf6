/*
 * Keeps the app-wide list of loaded member profiles and the current user, and controls how groups
 * and profiles are filled in. loadDistributionGroupFromDisk first restores a cached group without
 * requesting profiles, then always queues a fresh download. Member ids reach loadUsers, which runs
 * on a background thread and reads each cached profile.json, or queues a LoadUserHTTPObject when
 * none exists. Both paths end in addUser, which, like getProfileFromId, is synchronized on the
 * class because its callers can run on different threads.
 */
package com.brilario.users;

import android.support.annotation.NonNull;

import com.brilario.community.models.CommunityManager;
import com.brilario.utils.FileManager;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager
{
    public static ArrayList<UserProfile> userProfiles = new ArrayList<>();
    public static UserProfile currentUser = new UserProfile();

    public interface OnDataLoadCallback
    {
        void onFinishUserLoaded();
        void onFinishBoardLoaded();
        void onError();
    }

    /**
     * Lets callers refresh boards without a listener by supplying one whose methods do nothing,
     * since the other overload requires a non-null callback.
     */
    public static void setupCommunityBoards()
    {
        setupCommunityBoards(new OnDataLoadCallback() {
            @Override
            public void onFinishUserLoaded() {
            }

            @Override
            public void onFinishBoardLoaded() {
            }

            @Override
            public void onError() {
            }
        });
    }

    public static void setupCommunityBoards(@NonNull OnDataLoadCallback onDataLoadCallback)
    {
        // Boards are refreshed first, and then the listener is told synchronously on the calling
        // thread.
        CommunityManager.updateBoardsFromDistributionGroups();
        onDataLoadCallback.onFinishBoardLoaded();
    }

    public static void loadDistributionGroupFromDisk(String groupCodename, UserManager.OnDataLoadCallback onDataLoadCallback) {
        String filePath = FileManager.getRootFilesDir() + "/community/" + groupCodename + "/info.json";

        // Without a cached file, only the download below fills in the group.
        if(new File(filePath).exists()){
            try
            {
                JSONObject distributionGroupJSON = new JSONObject(Utils.loadFileAsString(filePath));
                DistributionGroup distributionGroup = new DistributionGroup();
                distributionGroup.initByJSON(distributionGroupJSON,DistributionGroup.DO_NOT_REQUEST_USER_PROFILES);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // Queued even when the cache loaded or failed to parse, so the network copy later
        // re-initializes the group and rewrites info.json.
        new DistributionGroupHTTPObject(groupCodename,onDataLoadCallback);
    }

    public static synchronized UserProfile getProfileFromId(int userId) {
        UserProfile profileFound = null;

        // The current user is checked before the list and is returned even if it is not in the
        // list. Otherwise the first profile with a matching id wins, and null means that profile
        // has not been loaded yet.
        if(currentUser.getUserId()==userId)
            profileFound = currentUser;
        else {
            for (UserProfile u : userProfiles) {
                if(u.getUserId() == userId)
                {
                    profileFound = u;
                    break;
                }
            }
        }
        return profileFound;
    }

    public static void loadUsers(final JSONArray users,final boolean yesRequestOutOfDateUserProfiles) {
        Thread th = new Thread(new Runnable(){
            @Override
            public void run()
            {
                try
                {
                    for (int i=0; i<users.length(); i++) {
                        JSONObject userObj = users.getJSONObject(i);
                        int userId = userObj.getInt("id");

                        try {
                            // When requested, profile_updated is parsed after its T separator is
                            // turned into a space, so a value shaped like yyyy-MM-ddTHH:mm:ss fits
                            // the pattern. Any exception here is swallowed, so loadUser still runs
                            // for this id.
                            if(yesRequestOutOfDateUserProfiles) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String updatedAt = userObj.getString("profile_updated").replace("T", " ");
                                format.parse(updatedAt);
                            }
                        } catch (Exception ignored) {}

                        loadUser(userId);

                    }
                }
                catch (JSONException e) {}
            }
        });
        th.start();
    }

    private static void loadUser(int userId)
    {
        String filePath = FileManager.getRootFilesDir() + "/userdata/" + userId + "/profile.json";

        // A cached file is always parsed with the full setInformations; a missing file triggers a
        // network request instead.
        if(new File(filePath).exists()){
            try
            {
                JSONObject userObj = new JSONObject(Utils.loadFileAsString(filePath));

                UserProfile newUserProfile = new UserProfile();
                newUserProfile.setUserId(userId);
                newUserProfile.setInformations(userObj);

                addUser(newUserProfile);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {

            new LoadUserHTTPObject(userId);

        }
    }

    //check if given userProfile exists in userProfiles
    //then replace it if it exists or add it if it does not exist
    public static synchronized void addUser(UserProfile newUserProfile)
    {
        // Matching uses UserProfile.equals through contains and indexOf, and a replaced profile
        // keeps its position in the list.
        if (!userProfiles.contains(newUserProfile))
        {
            userProfiles.add(newUserProfile);
            tsLog.d(null, "Community newUserProfile ADDING[" + newUserProfile.toString() + "] size " + userProfiles.size());
        }
        else
        {
            int index = userProfiles.indexOf(newUserProfile);
            userProfiles.set(index, newUserProfile);
            tsLog.d(null, "Community newUserProfile REPLACING" + "index " + index + " [" + newUserProfile.toString() + "] size " + userProfiles.size());
        }
    }


}
