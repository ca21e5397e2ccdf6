/*
 * Callbacks a comment row raises for selection, timestamp clicks, editing, deletion, and showing
 * or hiding a root's replies.
 */
package com.brilario.video.comments.adapter

import com.brilario.video.comments.model.Comment

interface CommentEventListener {
    fun onRootCommentSelected(rootCommentUuid: String)

    fun onTimestampClicked(timestamp: Long)

    fun onCommentEdit(commentViewModel: Comment)

    fun onRepliesShown(rootCommentUuid: String)

    fun onRepliesHidden(rootCommentUuid: String)

    fun onCommentDelete(commentUuid: String)
}
