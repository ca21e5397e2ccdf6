package com.brilario.community.models;

import com.google.gson.annotations.Expose;

import org.json.JSONException;

/**
 * A comment on a post; "post" holds the uuid of the post it belongs to.
 */
public class CommunityComment extends CommunityObject {

    @Expose
    private String post = "";

    public CommunityComment() {
        super();
    }

    /**
     * Copies the common fields of another draft (text, assets...); the post link starts empty.
     */
    public CommunityComment(CommunityObject obj) throws JSONException {
        super(obj);
        if (obj instanceof CommunityComment)
            post = ((CommunityComment) obj).getPost();
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }
}
