/*
 * One comment with its author, permissions and replies; replies are CommentModel values too, so
 * threads can nest to any depth.
 */
package com.brilario.domain.video.comments.model

data class CommentModel(
        val uuid: String,
        val dateCreated: String,
        val dateLastEdited: String?,
        val text: String,
        val permissions: List<String>,
        val replyCount: Int,
        val replies: List<CommentModel>,
        val author: CommentAuthorModel
)
