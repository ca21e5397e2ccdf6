/*
 * Keeps the static registry of community boards, the board being viewed and the post being viewed,
 * and turns server sync results into sorted post lists on those boards.
 * updateBoardsFromDistributionGroups matches boards to the current user's group names, addBoard
 * registers boards and creates their folders, and changeCurrentBoard or
 * getCurrentBoardCodename(int) switch the current board, which also requests its first page.
 * syncBoard hands JSON posts and comments to a background task that joins comments to their posts,
 * files each post into the board with the same curriculum id, then posts completion events on
 * communityNotificationCenter. Several methods read currentBoard without a null check, so a board
 * must be selected first.
 */
package com.brilario.community.models;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;
import com.brilario.IActivityPageInfo;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.community.utils.CommunityTags;
import com.brilario.notification.CommunityNotification;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;
import com.brilario.utils.FileManager;
import com.brilario.utils.tsLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CommunityManager manage board and details in community.
 */
public class CommunityManager {

    private static final String TAG = CommunityManager.class.getSimpleName();

    /**
     * Plain ArrayList with no synchronization of its own; only updateBoardsFromDistributionGroups
     * takes createLock, so other readers and writers here run unlocked.
     */
    public static List<CommunityBoard> boards = new ArrayList<>();
    public static CommunityBoard currentBoard;
    
    /**
     * Serializes runs of updateBoardsFromDistributionGroups with each other.
     */
    private static final Object createLock = new Object();

    /**
     * Post id sent by getPost and compared by changeBoardAndShowPostDetail to tell whether the
     * detail screen already shows the requested post.
     */
    public static String currentPostId = "";

    /**
     * Otto event bus; SyncAllPostTask posts its completion events here.
     */
    public static Bus communityNotificationCenter = new Bus();

    public static void addBoard(CommunityBoard cb) {
        // mkdir creates only the last folder level, so the root files directory has to exist
        // already; its result is not checked.
        File f = new File(FileManager.getRootFilesDir() + "/community/");
        if (!f.exists()) {
            f.mkdir();
        }
        // contains and indexOf use CommunityBoard.equals, which compares codenames, so a second
        // board with the same codename takes the first one's slot instead of being appended.
        if (!boards.contains(cb)) {// use codename here so we dont duplicate
            File fGroup = new File(FileManager.getRootFilesDir() + "/community/" + cb.codename);
            if (!fGroup.exists()) {
                fGroup.mkdir();
            }
            boards.add(cb);
        } else {
            int index = boards.indexOf(cb);
            boards.set(index, cb);
        }
    }

    public static void updateBoardsFromDistributionGroups() {
        synchronized (createLock){
            // Go through each of the distribution groups assigned to the current user
            // and if it contains "cb" and has no board yet, load its distribution group from disk

            final ArrayList<String> codenames = UserManager.currentUser.getGroups();
            for (final String codename : codenames) {
                // Only group names containing the substring "cb", anywhere in the name, are
                // treated as boards.
                if (codename.contains("cb")) {
                    final CommunityBoard cb = getBoardWithCodename(codename);
                    // Registered boards are left alone; for a missing one the group is loaded from
                    // disk, and when onFinishBoardLoaded fires the board is looked up again by
                    // codename and reset from its group, which empties its posts and restarts
                    // paging. The rail menu is rebuilt even if no board was found.
                    if (cb == null) {
                        UserManager.loadDistributionGroupFromDisk(codename, new UserManager.OnDataLoadCallback() {
                            @Override
                            public void onFinishUserLoaded() {

                            }

                            @Override
                            public void onFinishBoardLoaded() {
                                final CommunityBoard cb = getBoardWithCodename(codename);
                                if (cb!=null)
                                    cb.updateFromDistributionGroup(cb.group);

                                RailMenuManager.refreshRailMenuArray();
                            }

                            @Override
                            public void onError() {
                                tsLog.d(TAG, "loadDistributionGroupFromDisk::onError()");
                            }
                        });
                    }
                }
            }

            // Drops boards whose codename is no longer among the user's groups; collecting them
            // first avoids changing the list while iterating it.
            final List<CommunityBoard> boards = CommunityManager.boards;
            final ArrayList<CommunityBoard> toRemove = new ArrayList<>();
            for (final CommunityBoard cb : boards) {
                if (!codenames.contains(cb.getCodename()))
                    toRemove.add(cb);
            }
            boards.removeAll(toRemove);
        }
    }

    public static void getPost() {
        // Requests the post named by currentPostId; an empty id is sent as is.
        String message = "{\"target\":\"community\", \"getPost\": { \"post_id\" : \"" + currentPostId + "\" }}";
        Brain.processMessageRespond(message);
    }

    public static boolean changeCurrentBoard(String codename) {
        // Entering is skipped when the requested board is already current, so repeated calls do
        // not reload the first page. If no registered board matches, true is still returned when
        // the current board already has that codename, e.g. after it was removed from boards.
        for (CommunityBoard cb : boards) {
            if (cb.codename.equals(codename)) {
                if (currentBoard == null || !currentBoard.getCodename().equals(codename)) {
                    currentBoard = cb;
                    currentBoard.enterBoard();
                }
                return true;
            }
        }
        if (currentBoard == null || !currentBoard.getCodename().equals(codename)) {
            return false;
        }
        return true;
    }

    public static String getCurrentBoardCodename(int curriculumnId) {
        // Unlike changeCurrentBoard, this always makes the matching board current and calls
        // enterBoard, even when it already was current, so each call sends new page requests;
        // returns "" when no board has that curriculum id.
        for (CommunityBoard cb : boards) {
            if (cb.group.getCurriculum_id() == curriculumnId) {
                currentBoard = cb;
                currentBoard.enterBoard();
                return currentBoard.getCodename();
            }
        }
        return "";
    }

    public static String getCurrentBoardCodename() {
        if (currentBoard != null)
            return currentBoard.getCodename();
        else
            return "";
    }

    /**
     * Used by the sync task to route each post to its board by the post's group number.
     */
    private static CommunityBoard getBoardWithId(int bid) {
        for (CommunityBoard cb : boards) {
            if (cb.getCurriculumGroupId() == bid) {
                return cb;
            }
        }
        return null;
    }

    public static CommunityBoard getBoardWithCodename(String codename) {
        for (CommunityBoard cb : boards) {
            if (cb.getCodename().equals(codename)) {
                return cb;
            }
        }
        return null;
    }

    // Change board and showing post detail fragment.
    public static void changeBoardAndShowPostDetail(@NonNull Context context, @NonNull TSActivityPageInfo tsActivityPageInfo, @NonNull String curriculumId, @NonNull String postId) {

        tsLog.d(null, "handle deeplink changeBoardAndShowPost " + curriculumId + "  " + postId);
        // Throws NumberFormatException if curriculumId is not a whole number; the lookup that
        // follows also switches currentBoard and reloads its first page.
        int curriculumIdInInteger = Integer.parseInt(curriculumId);
        String codename = getCurrentBoardCodename(curriculumIdInInteger);
        if (!codename.equals("")) {
            // Nothing happens when the board is unknown, or when the detail screen is open and
            // already shows this post; otherwise the detail screen is opened.
            if (tsActivityPageInfo != TSActivityPageInfo.COMMUNITYDETAILPOST ||
                !postId.equals(currentPostId)) {
                // we need to enter community list if not in it.
                CommunityPost communityPost = currentBoard.getPost(postId);
                List<Intent> intentList = new ArrayList<>();
                // Throws IllegalStateException when context does not implement IActivityPageInfo.
                Preconditions.checkState(context instanceof IActivityPageInfo, "context is not IActivityPageInfo!");
                IActivityPageInfo activityPageInfo = Preconditions.checkNotNull((IActivityPageInfo) context);
                // When the caller is not already on the board list, that list is started first;
                // startActivities launches the intents in array order, so the detail screen ends
                // up on top of the list.
                if (activityPageInfo.getActivityPageInfo() != TSActivityPageInfo.COMMUNITY) {
                    Intent communityIntent = new Intent(context, TSActivityPageInfo.COMMUNITY.getActivityClass());
                    communityIntent.putExtra("codename", codename);
                    intentList.add(communityIntent);
                }
                Intent communityDetailPostIntent = new Intent(context, TSActivityPageInfo.COMMUNITYDETAILPOST.getActivityClass());
                communityDetailPostIntent.putExtra("detailPost", communityPost);
                communityDetailPostIntent.putExtra("scrollBottom", false);
                communityDetailPostIntent.putExtra("postId", postId);
                intentList.add(communityDetailPostIntent);
                context.startActivities(intentList.toArray(new Intent[0]));
            }
        }
    }

    /**
     * Get stage and role.
     * @return string defining the user's role
     */
    public static String getRoleString(Context context, UserProfile user) {
        String result = "";
        // Director is checked before admin, so a user who is both gets the director label;
        // currentBoard must be set.
        if (user.getUserId() == currentBoard.group.getDirectorId()) {
            result+=context.getString(R.string.communityProgramDirector);
        } else {
            if (user.getUserId() == currentBoard.group.getTsAdminId()) {
                result+=context.getString(R.string.communityBoardAdmin);
            } else {
                result = user.getProfessionAndStageString();
            }
        }
        return result;
    }

    /**
     * Maps 1 to 5 onto the five named tags; any other id, including 0 and negatives, gives NONE.
     */
    public static CommunityTags getTagByID(int id) {
        CommunityTags tag;
        switch (id) {
            case 1:
                tag = CommunityTags.DIAGNOSIS;
                break;
            case 2:
                tag = CommunityTags.COMPLICATION;
                break;
            case 3:
                tag = CommunityTags.QUESTION;
                break;
            case 4:
                tag = CommunityTags.ARTICLE;
                break;
            case 5:
                tag = CommunityTags.ANNOUNCEMENT;
                break;
            default:
                tag = CommunityTags.NONE;
        }
        return tag;
    }

    public static String getBadgePath(String codename) {
        for (CommunityBoard cb : boards) {
            if (cb.codename.equals(codename)) {
                // Built from the group's badge name: badge name X gives
                // <root>/library/channels/X/X-badge.png; "" is returned when no board has that
                // codename.
                return FileManager.getRootFilesDir() + "/library/channels/" + cb.group.getBadgeName() + "/" + cb.group.getBadgeName() + "-badge.png";
            }
        }
        return "";
    }

    public static void syncBoard(JSONObject obj) {
        tsLog.d(null, "community agg very late boardSync " + obj.toString());

        try {
            JSONArray posts = new JSONArray();
            JSONArray comments = new JSONArray();

            // isNull is true for both a missing key and a JSON null, so either list may be absent
            // and an empty array stands in.
            if (!obj.isNull("posts"))
                posts = obj.getJSONArray("posts");
            if (!obj.isNull("comments"))
                comments = obj.getJSONArray("comments");
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Date pattern with a 24-hour hour field.
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            // Parsing and merging run off the main thread, so syncBoard returns before any board
            // list changes; an AsyncTask runs only once, hence a new task per call.
            SyncAllPostTask syncAllPostTask = new SyncAllPostTask(gson);
            syncAllPostTask.execute(posts, comments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Receives the posts array as params[0] and the comments array as params[1].
     */
    private static class SyncAllPostTask extends AsyncTask<JSONArray, Void, Void> {

        private Gson gson;

        private SyncAllPostTask(Gson gson) {
            this.gson = gson;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the background work, dropping the current board's
            // offline posts before fetched posts are merged; throws if currentBoard is null.
            currentBoard.removeOfflinePosts();
        }

        @Override
        protected Void doInBackground(JSONArray... params) {
            try {
                for (int i = 0; i < params[0].length(); ++i) {
                    JSONObject jsonPost = params[0].getJSONObject(i);
                    // Gson fills the fields from the post JSON, then setKeyValues reads from the
                    // same JSON object.
                    CommunityPost cp = gson.fromJson(jsonPost.toString(), CommunityPost.class);

                    cp.setKeyValues(jsonPost);

                    // Every comment is checked against every post, so cost grows as posts times
                    // comments: 20 posts and 100 comments make 2000 checks. A comment without a
                    // "post" key throws JSONException.
                    for (int k = 0; k < params[1].length(); ++k) {
                        JSONObject c = params[1].getJSONObject(k);
                        if (c.getString("post").equals(cp.getUuid())) {
                            CommunityComment cc = gson.fromJson(c.toString(), CommunityComment.class);
                            cp.addComment(cc);
                        }
                    }

                    // Posts whose group matches no registered board are dropped; addPostTolist
                    // takes that board's list lock for the merge.
                    CommunityBoard cb = CommunityManager.getBoardWithId(cp.getGroup());
                    if (cb != null)
                        cb.addPostTolist(cp);
                }
            } catch (JSONException e) {
                // A JSONException stops the loop; posts merged before it stay, and onPostExecute
                // still runs because the method returns normally.
                e.printStackTrace();
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // One notification object is reused: its kind is set to loaded-from-web and posted,
            // then changed to offline-upload and posted again.
            CommunityNotification notification = new CommunityNotification();
            notification.setNotification(CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_POSTS_LOADED_FROM_WEB);
            communityNotificationCenter.post(notification);

            notification.setNotification(CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_OFFLINE_UPLOAD);
            communityNotificationCenter.post(notification);
        }

    }
}
