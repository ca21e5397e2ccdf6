package com.brilario.video.workflow

interface VideoWorkflowHost {

    /**
     * Implemented by the host to expose its workflow callbacks.
     */
    val activityState: WorkflowMarker
}
