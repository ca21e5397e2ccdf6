/*
 * Success payload carrying the open flag given to MapAnnotationResultToState.
 */
package com.brilario.video.workflow

data class IsDeletingAnnotationOpen(
        val value: Boolean
)
