package com.brilario.video.workflow

import com.brilario.video.VideoActivity

interface VideoWorkflowHost {

    /**
     * Implemented by the host to expose its current VideoActivityState.
     */
    fun getActivityState(): VideoActivity.VideoActivityState
}
