package com.brilario.video

import com.brilario.video.comments.model.Comment

/**
 * What the comments page asks of its host screen (see VideoHost.getVideoHostState).
 */
interface VideoComponent {
    fun seekTo(time: Long)
    fun onCommentClicked(commentViewModel: Comment)
    fun showComments(rootCommentUuid: String)
    fun updateCommentCount(totalComments: Int)
    fun showError()
    fun showProgress()
    fun hideProgressBar()
}
