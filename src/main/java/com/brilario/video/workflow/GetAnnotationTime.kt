/*
 * Stateless selector returning an annotation's rounded display timestamp, not its exact playback
 * timestamp.
 */
package com.brilario.video.workflow

import com.brilario.video.model.VideoAnnotationViewModel

object GetAnnotationTime: Function1<VideoAnnotationViewModel, Int> {
    override fun invoke(annotation: VideoAnnotationViewModel): Int {
        return annotation.displayTimestamp
    }
}
