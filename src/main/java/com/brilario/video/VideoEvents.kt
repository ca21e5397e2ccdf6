package com.brilario.video

/**
 * Callbacks for video start, step selection, fullscreen changes, opening and finishing.
 */
interface VideoEvents {
    fun onVideoStarted(
        videoUuid: String,
        workflowUuid: String,
        procedureUuid: String,
        duration: Long,
        videoStatus: String,
        infoPageUuid: String
    )

    fun onStepSelected(stepUuid: String, procedureUuid: String, videoUuid: String)

    fun onFullscreenChanged(targetFullscreen: Boolean)

    fun onVideoOpened(videoUuid: String, procedureUuid: String)

    fun onFinish()
}
