/*
 * Mutable message that pairs a community event kind with a post id; the shorter constructors fill
 * in COMMUNITY_NONE and a post id of -1 when none is given.
 */
package com.brilario.notification;

public class CommunityNotification {

	public enum COMMUNITY_NOTIFICATION {
		COMMUNITY_BOARD_ADDED,
		COMMUNITY_FIRST_ENTER,
		COMMUNITY_IMAGE_DOWNLOADED,
		COMMUNITY_POSTS_LOADED_FROM_WEB,
		COMMUNITY_NEW_POST,
		COMMUNITY_OFFLINE_UPLOAD,
		COMMUNITY_ATTACHMENT_ONCLICK,
		COMMUNITY_BOARD_LAST_PAGE,
		COMMUNITY_NONE,
	}

	private COMMUNITY_NOTIFICATION notification;
	private int postid;

	public COMMUNITY_NOTIFICATION getNotification() {
		return notification;
	}

	public void setNotification(COMMUNITY_NOTIFICATION notification) {
		this.notification = notification;
	}

	public int getPostid() {
		return postid;
	}

	public void setPostid(int postid) {
		this.postid = postid;
	}

	public CommunityNotification() {
		// Both shorter constructors delegate down to the two-argument one, so -1 is the post id
		// whenever the caller supplies none.
		this(COMMUNITY_NOTIFICATION.COMMUNITY_NONE, -1);
	}

	public CommunityNotification(COMMUNITY_NOTIFICATION notification) {
		this(notification, -1);
	}

	public CommunityNotification(COMMUNITY_NOTIFICATION notification, int postid) {
		this.notification = notification;
		this.postid = postid;
	}
}
