/*
 * Declares five event callbacks: video start with annotation details, step selection, fullscreen
 * changes, opening a video, and finishing.
 */
package com.brilario.video

interface VideoEvents {
    fun onVideoStarted(
        videoUuid: String?,
        userUuid: String?,
        annotationType: String,
        timestamp: Long,
        annotationBody: String,
        channel: String?
    )

    fun onStepSelected(commentUuid: String, content: String, parentCommentUuid: String?)

    fun onFullscreenChanged(isFullscreen: Boolean)

    fun onVideoOpened(newVideoId: String, commentId: String?)

    fun onFinish()
}
