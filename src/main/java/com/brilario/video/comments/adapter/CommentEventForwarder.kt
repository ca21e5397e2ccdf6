package com.brilario.video.comments.adapter

import com.brilario.video.comments.adapter.CommentActionsHandler
import com.brilario.video.comments.model.Comment
import com.brilario.video.pager.fragment.VideoPagerFragment

class CommentEventForwarder(
    host: VideoPagerFragment.CommentsPagerCallbacks,
    private val repliesController: CommentListAdapter,
) : CommentEventListener {
    /**
     * The host is kept as CommentActionsHandler, so CommentsPagerCallbacks must be a subtype of
     * it.
     */
    private val host: CommentActionsHandler = host

    override fun onRootCommentSelected(rootCommentUuid: String) {
        host.showError(rootCommentUuid)
    }

    override fun onTimestampClicked(timestamp: Long) {
        host.showTimestamp(timestamp)
    }

    override fun onCommentEdit(commentViewModel: Comment) {
        host.showComments(commentViewModel)
    }

    /**
     * Reply visibility lives in the adapter. Showing notifies the host first, then the adapter;
     * hiding notifies only the adapter.
     */
    override fun onRepliesShown(rootCommentUuid: String) {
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
