/*
 * Stateless identity counterpart to FilterByMinDuration with the same signature; the same list
 * instance comes back, not a copy.
 */
package com.brilario.video.workflow

import com.brilario.video.model.VideoAnnotationViewModel

// Returns the annotation list unchanged
object PassThroughList: Function1<List<VideoAnnotationViewModel>, List<VideoAnnotationViewModel>> {

    override fun invoke(videoAnnotations: List<VideoAnnotationViewModel>): List<VideoAnnotationViewModel> {
        return videoAnnotations
    }
}
