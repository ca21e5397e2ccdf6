/*
 * Implements the row event listener by passing events to the comments host; for reply toggling it
 * also records the root's new shown state in the list adapter.
 */
package com.brilario.video.comments.adapter

import com.brilario.video.comments.CommentsView
import com.brilario.video.comments.model.Comment

class CommentEventForwarder(
    host: CommentsView,
    private val repliesController: CommentListAdapter,
) : CommentEventListener {
    /**
     * The host is the comments page's CommentsView; each row event goes to one of its methods.
     */
    private val host: CommentsView = host

    override fun onRootCommentSelected(rootCommentUuid: String) {
        host.showError(rootCommentUuid)
    }

    override fun onTimestampClicked(timestamp: Long) {
        host.showTimestamp(timestamp)
    }

    override fun onCommentEdit(commentViewModel: Comment) {
        host.showComments(commentViewModel)
    }

    override fun onRepliesShown(rootCommentUuid: String) {
        // Showing replies tells the host first and then marks the root as shown in the adapter;
        // hiding only updates the adapter.
        host.showAuthor(rootCommentUuid)
        repliesController.setRepliesShown(rootCommentUuid, true)
    }

    override fun onRepliesHidden(rootCommentUuid: String) {
        repliesController.setRepliesShown(rootCommentUuid, false)
    }

    override fun onCommentDelete(commentUuid: String) {
        host.showText(commentUuid)
    }
}
