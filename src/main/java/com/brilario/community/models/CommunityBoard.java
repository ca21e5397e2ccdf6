/*
 * Holds one discussion board built from a distribution group: a thread-guarded list of posts kept
 * in the sort order of CommunityObject.compareTo, plus a reusable draft used to compose a new post
 * or comment. Loading and saving go out as JSON command strings to Brain.processMessageRespond,
 * and fetched posts are merged in through addPostTolist, which keeps the order and carries over
 * comments already held. updateFromDistributionGroup has to run first, because it creates the list
 * and sets the group that every other method reads. setupDraft has to run before assets are added
 * or addObject is called, because the draft starts out null.
 */
package com.brilario.community.models;

import com.brilario.brain.Brain;
import com.brilario.community.utils.CommunityTags;
import com.brilario.users.DistributionGroup;
import com.brilario.users.UserManager;
import com.brilario.utils.FileManager;
import com.brilario.utils.tsLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Board is like a chat group. Class has list of Post CommunityPost which is list of Comment
 * CommunityComment. A board is joined as a distribution group where codename is extracted
 */

public class CommunityBoard {
    public static String TAG = "CommunityBoard";
    public DistributionGroup group;

    protected List<CommunityPost> posts;
    public String codename;
    public String title;
    /**
     * Page number the next syncBoard request asks for; loadPostsNextPage sends it as is and does
     * not advance it.
     */
    private int nextPage;

    public enum CommunityType {
        post, comment
    }

    ;

    /**
     * Replaces the post list with an empty one, so any posts held before are dropped, and copies
     * name and title from dg; the page counter is set to 2, the page after the one
     * loadPostsFirstPage asks for.
     */
    public void updateFromDistributionGroup(DistributionGroup dg) {
        posts = Collections.synchronizedList(new ArrayList<CommunityPost>());
        group = dg;
        codename = group.getName();
        title = group.getTitle();
        setNextPage(2);
    }

    public int getNumPosts() {
        return posts.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getNumPosts()-1; the lock keeps
     * the read from overlapping inserts made under the same monitor.
     */
    public CommunityPost getPost(int position) {
        synchronized (posts) {
            return posts.get(position);
        }
    }

    /**
     * Linear scan by uuid, returning null when no post matches; a synchronized list must be
     * iterated while holding its own monitor.
     */
    public CommunityPost getPost(String id) {
        synchronized (posts) {
            for (CommunityPost cp : posts) {
                if (cp.getUuid().equals(id))
                    return cp;
            }
        }
        return null;
    }

    /**
     * Returns the index in the current sort order, or -1 if absent; with posts A, B, C and the id
     * of C, n is 0, then 1, then 2, so 2 is returned.
     */
    public int getPostPosition(String id) {
        synchronized (posts) {
            int n = 0;
            for (CommunityPost cp : posts) {
                if (cp.getUuid().equals(id))
                    return n;
                ++n;
            }
        }
        return -1;
    }

    //Removing All posts on the board
    public void clearAllPost() {
        // Clearing the old list before swapping in a new one means a holder of the old reference
        // also sees it empty.
        posts.clear();
        posts = Collections.synchronizedList(new ArrayList<CommunityPost>());
        setNextPage(2);
    }

    public void enterBoard() {
        // loadPostsFirstPage leaves the counter at 1, so it is raised to 2 right after; the next
        // page request then skips the page just fetched.
        loadPostsFirstPage();
        setNextPage(2);
    }

    public String postsPath() {
        String path = FileManager.getRootFilesDir() + "/community/board/" + group.getCurriculum_id() + "/";
        return path;
    }

    public void loadPostsFirstPage() {
        // Asks Brain for page 1 of this board, keyed by curriculum id, then sends an updateBoard
        // with an empty body; the two messages go out in this order.
        String message = "{\"target\":\"community\", \"syncBoard\": { \"board_id\" : \"" + group.getCurriculum_id() + "\", \"page\" : 1 }}";
        Brain.processMessageRespond(message);
        message = "{\"target\":\"community\", \"updateBoard\": {}}";
        Brain.processMessageRespond(message);
        setNextPage(1);
    }

    public void loadPostsNextPage() {
        String message = "{\"target\":\"community\", \"syncBoard\": { \"board_id\" : \"" + group.getCurriculum_id() + "\", \"page\" : " + getNextPage() + " }}";
        Brain.processMessageRespond(message);
    }

    // Below are draft code used for adding objects, posts and comments

    public CommunityObject draftObject;

    // Create empty CommunityObject based on its type (post or comment).
    public void setupDraft(CommunityType type) {
        // Replaces any earlier draft, so assets attached to it are discarded.
        switch (type) {
            case post:
                draftObject = new CommunityPost();
                break;
            case comment:
                draftObject = new CommunityComment();
                break;
        }
    }

    // Add asset into CommunityObject
    public void addAssetsObjectToDraft(JSONObject asset) {
        // Throws NullPointerException if setupDraft has not run yet, since draftObject starts
        // null.
        draftObject.addAssetObject(asset);
    }

    // Add the draft as a post or as a comment on currentPost, depending on the draft's type.
    public void addObject(String verify, CommunityTags type, CommunityPost currentPost) {
        // Dispatches on the draft's runtime class; when no draft has been set up, neither branch
        // runs and nothing is sent.
        if (draftObject instanceof CommunityPost) {
            addPost(verify, type);
        } else if (draftObject instanceof CommunityComment) {
            addComment(currentPost, verify);
        }
    }

    /**
     * Passes a null parent post, so this form is meant for post drafts; with a comment draft
     * addComment would need a real post.
     */
    public void addObject(String verify, CommunityTags type) {
        addObject(verify, type, null);
    }
    /**
     * Passes a null tag, so this form is meant for comment drafts; addPost reads the tag's
     * ordinal.
     */
    public void addObject(CommunityPost currentPost, String verify) {
        addObject(verify, null, currentPost);
    }


    public int getCurriculumGroupId() {
        return group.getCurriculum_id();
    }

    /**
     * Adding post to board. Takes argument verify text and type tag to create new Post
     */
    public void addPost(String verify, CommunityTags type) {
        // A draft of the other kind is converted through CommunityPost's copy constructor; if that
        // throws JSONException an empty post is used and the draft's content is lost.
        if (!(draftObject instanceof CommunityPost)) {
            try {
                draftObject = new CommunityPost(draftObject);
            } catch (JSONException e) {
                e.printStackTrace();
                draftObject = new CommunityPost();
            }
        }

        CommunityPost post = (CommunityPost) draftObject;
        post.setText(verify);
        post.setAuthor(UserManager.currentUser.getUserId());
        post.setUuid(UUID.randomUUID().toString());
        post.setTitle("empty");
        post.setGroup(group.getCurriculum_id());
        // Stores the enum's ordinal as the tag number, so type must be non-null and the number
        // follows the constant order in CommunityTags.
        post.setTag(type.ordinal());

        // The post is sent with an empty comments array; it is not inserted into posts here.
        String message = "{\"target\":\"community\", \"updateBoard\": { \"posts\" : [" + post.toJSON() + "], \"comments\" : [] } }";

        tsLog.d(null, "Dana add " + message);
        Brain.processMessageRespond(message);

        // A fresh empty post draft follows each send, so assets attached earlier do not carry into
        // the next post.
        setupDraft(CommunityType.post);
    }

    /**
     * Adding comment to post CommunityPost
     */
    public void addComment(CommunityPost comment, String verify) {
        // Same conversion as addPost, through CommunityComment's copy constructor, with an empty
        // comment on JSONException.
        if (!(draftObject instanceof CommunityComment)) {
            try {
                draftObject = new CommunityComment(draftObject);
            } catch (JSONException e) {
                e.printStackTrace();
                draftObject = new CommunityComment();
            }
        }

        CommunityComment newComment = (CommunityComment) draftObject;
        newComment.setText(verify);
        newComment.setAuthor(UserManager.currentUser.getUserId());
        newComment.setUuid(UUID.randomUUID().toString());
        // The parameter named comment is the parent post; its uuid links the new comment to it,
        // and a null parent throws here.
        newComment.setPost(comment.getUuid());

        // Only a comments array is sent, unlike addPost's message, which carries both arrays.
        String message = "{\"target\":\"community\", \"updateBoard\": { \"comments\" : [" + newComment.toJSON() + "] } }";
        Brain.processMessageRespond(message);

        // Resets the draft to a fresh comment so another reply can be composed right away.
        setupDraft(CommunityType.comment);
    }

    /**
     * Compare whether it is the same board based on codename
     */
    public boolean equals(Object obj) {
        // Requires the exact same class, so a subclass instance never equals a plain board;
        // CommunityManager's contains and indexOf calls on boards go through this.
        if (obj != null && obj.getClass() == getClass()) {
            CommunityBoard dst = (CommunityBoard) obj;
            if (codename.equals(dst.codename)) return true;
        }
        return false;
    }

    /**
     * True as soon as one post has its offline flag at 1; false for an empty board.
     */
    public boolean isOffline() {
        synchronized (posts) {
            for (CommunityPost cp : posts) {
                if (cp.getOffline() == 1) return true;
            }
            return false;
        }
    }

    /**
     * Iterator to remove offline posts
     */
    public void removeOfflinePosts() {
        synchronized (posts) {
            // Stops at the first online post: compareTo puts offline posts ahead of online ones,
            // so in a sorted list they form a leading block; a sorted list with flags 1, 1, 0, 0
            // loses its first two entries.
            for (Iterator<CommunityPost> iterator = posts.iterator(); iterator.hasNext(); ) {
                CommunityPost cp = iterator.next();
                if (cp.isOffline()) {
                    iterator.remove();
                } else {
                    break;
                }
            }
        }
    }

    private void addPostToListWithBinarySearch(final CommunityPost cp) {
        // Relies on posts being sorted by compareTo and on the caller holding the list lock; a
        // negative result encodes the insertion point, e.g. -3 means index 2, while a hit (same
        // uuid at a probed spot) is overwritten in place.
        int pos = Collections.binarySearch(posts, cp);
        if (pos < 0) {
            posts.add(-pos - 1, cp);
        } else {
            posts.set(pos, cp);
        }
    }

    /**
     * Binary search with the comparison class of CommunityObject
     */
    public void addPostTolist(final CommunityPost cp) {
        //check if exists
        synchronized (posts) {
            // Matching uses equals, that is uuid. The stored copy is taken out before inserting
            // because its dates may differ from cp's, in which case the binary search might miss
            // it and both copies would be kept; comments held on the old copy are first added to
            // cp.
            if (posts.contains(cp)) {
                int pos = 0;
                for (CommunityPost com : posts) {
                    if (com.equals(cp))
                        break;
                    ++pos;
                }
                CommunityPost oldPost = posts.get(pos);
                List<CommunityComment> asd = oldPost.getCommentsList();
                for (CommunityComment cm : asd) {
                    cp.addComment(cm);
                }
                posts.remove(pos);
            }
            addPostToListWithBinarySearch(cp);
        }
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getNextPage() {
        return nextPage;
    }

}
