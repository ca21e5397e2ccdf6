/*
 * Pairs a comment count with a comment list; the count is stored separately, not computed from the
 * list.
 */
package com.brilario.domain.video.comments.model

data class CommentsContainerModel(
        val commentCount: Int,
        val comments: List<CommentModel>
)
