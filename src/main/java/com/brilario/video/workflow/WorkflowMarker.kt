package com.brilario.video.workflow

/**
 * Declares no members, so implementing it adds no obligations.
 */
interface WorkflowMarker
