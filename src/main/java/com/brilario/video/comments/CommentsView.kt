/*
 * Display contract for comment screens: author, text, error message, a comment and a timestamp.
 */
package com.brilario.video.comments

import com.brilario.video.comments.model.Comment

interface CommentsView {
    fun showAuthor(author: String)

    fun showText(text: String)

    fun showError(message: String)

    fun showComments(comment: Comment)

    fun showTimestamp(timestamp: Long)
}
