/*
 * Fields shared by root and reply comments, so one list and one adapter can hold both kinds.
 */
package com.brilario.video.comments.model

import com.brilario.domain.video.comments.model.CommentAuthorModel

sealed class Comment {
    abstract val uuid: String
    abstract val relativeTimeCreated: String
    abstract val edited: Boolean
    abstract val author: CommentAuthorModel
    abstract val permissions: List<String>
    abstract val text: String
}
