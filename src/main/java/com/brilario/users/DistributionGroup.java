/*
 * Turns a distribution group's JSON into a title, a badge, several ids and three id-to-name
 * check-in tables, records its member ids, and hands the member array to UserManager.loadUsers. It
 * then reuses the CommunityBoard whose codename equals the group name, or creates one, updates it
 * from this object and registers it with CommunityManager. Last, it writes the received JSON to
 * community/<name>/info.json under the app files root, which is the file
 * UserManager.loadDistributionGroupFromDisk reads back. The name must be set before the board
 * lookup and the path checks, because both depend on it.
 */
package com.brilario.users;

import com.brilario.community.models.CommunityBoard;
import com.brilario.community.models.CommunityManager;
import com.brilario.utils.FileManager;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributionGroup
{
    public static String TAG = "DISTRIBUTION_GROUP";

    /**
     * The JSON last passed to initByJSON, kept so saveDistributionGroupToDisk can write it back
     * unchanged.
     */
    private JSONObject dgJSONObj;

    private String title;
    private String name;
    private String badgeName;
    private int directorId;
    private int curriculum_id;
    private int tsAdminId;


    /**
     * Check-in tables keyed by entry id; if an id appears twice in the JSON, the later name wins.
     */
    private Map<Integer, String> checkInInvolvements = new HashMap<Integer, String>();
    private Map<Integer, String> checkInMilestones = new HashMap<Integer, String>();
    private Map<Integer, String> checkInLocations = new HashMap<Integer, String>();

    /**
     * Member ids in the order of the users array; duplicates are kept.
     */
    private ArrayList<Integer> usersIds = new ArrayList<Integer>();

    /**
     * Values for the second argument of initByJSON, which is forwarded to UserManager.loadUsers.
     */
    public final static boolean YES_REQUEST_OUT_OF_DATE_USER_PROFILES = true;
    public final static boolean DO_NOT_REQUEST_USER_PROFILES = false;


    public void initByJSON(JSONObject dgObj, boolean yesRequestOutOfDateUserProfiles) throws JSONException
    {
        dgJSONObj = dgObj;

        this.name = dgObj.getString("name");
        // The collections are replaced on every call, so a second initialization replaces earlier
        // data instead of merging with it. If a key below is missing, JSONException is thrown
        // before any user, board or disk work starts.
        checkInInvolvements = new HashMap<>();
        checkInMilestones = new HashMap<>();
        checkInLocations = new HashMap<>();
        usersIds = new ArrayList<>();

        JSONObject keyValues =  dgObj.getJSONObject("key_values");

        this.directorId = keyValues.getInt("director_id");
        this.tsAdminId = keyValues.getInt("ts_admin_id");
        this.curriculum_id = keyValues.getInt("curriculum_group_id");
        this.badgeName = keyValues.getString("badge_name");
        this.title = keyValues.getString("title");

        // This local array shadows the field with the same name, which is why the loop uses the
        // this. prefix.
        JSONArray checkInLocations = keyValues.getJSONArray("checkInLocations");

        for (int i=0; i<checkInLocations.length(); i++) {
            JSONObject jsonData = checkInLocations.getJSONObject(i);
            this.checkInLocations.put(jsonData.getInt("id"), jsonData.getString("name"));
        }

        JSONArray checkInInvolvements = keyValues.getJSONArray("checkInInvolvements");

        for (int i=0; i<checkInInvolvements.length(); i++) {
            JSONObject jsonData = checkInInvolvements.getJSONObject(i);
            this.checkInInvolvements.put(jsonData.getInt("id"), jsonData.getString("name"));
        }

        JSONArray checkInMilestones = keyValues.getJSONArray("checkInMilestones");

        for (int i=0; i<checkInMilestones.length(); i++) {
            JSONObject jsonData = checkInMilestones.getJSONObject(i);
            this.checkInMilestones.put(jsonData.getInt("id"), jsonData.getString("name"));
        }

        JSONArray users = dgObj.getJSONArray("users");

        tsLog.i(TAG, "Community Users number: " + users.length());

        for (int i=0; i<users.length(); i++) {
            JSONObject jsonData = users.getJSONObject(i);
            usersIds.add(jsonData.getInt("id"));
        }


        // loadUsers starts a background thread and returns at once, so member profiles may still
        // be loading when the board is updated below.
        UserManager.loadUsers(users, yesRequestOutOfDateUserProfiles);

        CommunityBoard cb = CommunityManager.getBoardWithCodename(this.name);
        if (cb == null) {
            cb = new CommunityBoard();
        }

        cb.updateFromDistributionGroup(this);
        CommunityManager.addBoard(cb);

        createDistributionGroupFolder();
        saveDistributionGroupToDisk();
    }

    /**
     * Returns base/community/<name> only if its canonical form lies strictly inside the community
     * folder, and null otherwise. For example, a name of "../other" resolves beside that folder
     * and yields null. An IOException while resolving also yields null.
     */
    private String getDistributionGroupPath()
    {
        String basePath = FileManager.getRootFilesDir() + "/community";
        String path = basePath + "/" + this.name;
        try {
            String canonicalBase = new File(basePath).getCanonicalPath();
            String canonicalPath = new File(path).getCanonicalPath();
            if (!canonicalPath.startsWith(canonicalBase + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return path;
    }

    private void createDistributionGroupFolder()
    {
        // A null path skips folder creation and only logs the name.
        String path = getDistributionGroupPath();
        if (path == null) {
            tsLog.i(TAG, "Invalid distribution group name: " + this.name);
            return;
        }
        File folder = FileManager.newFile(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    private void saveDistributionGroupToDisk()
    {
        // Uses the same path check as folder creation, so nothing is written for a name that fails
        // it.
        String path = getDistributionGroupPath();
        if (path == null) {
            return;
        }
        Utils.writeTextFile(dgJSONObj.toString(), path, "info.json");
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }


    public String getBadgeName() {
        return badgeName;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public int getDirectorId() {
        return directorId;
    }

    public void setDirectorId(int directorId) {
        this.directorId = directorId;
    }

    public int getTsAdminId() {
        return tsAdminId;
    }

    public void setTsAdminId(int tsAdminId) {
        this.tsAdminId = tsAdminId;
    }

    public int getCurriculum_id() {
        return curriculum_id;
    }
}
