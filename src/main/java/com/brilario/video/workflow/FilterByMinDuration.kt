/*
 * Builds a new list in input order, so the caller's list is left untouched and an empty input
 * gives an empty result.
 */
package com.brilario.video.workflow

import com.brilario.core.utils.TimeFormatUtils
import com.brilario.video.model.VideoAnnotationViewModel

// Keeps the annotations displayed at or after the given time
class FilterByMinDuration(private val minDuration: Long): Function1<List<VideoAnnotationViewModel>, List<VideoAnnotationViewModel>> {
    override fun invoke(videoAnnotations: List<VideoAnnotationViewModel>): List<VideoAnnotationViewModel> {
        val annotationsList = mutableListOf<VideoAnnotationViewModel>()
        videoAnnotations.forEach { annotationViewModel ->
            if (annotationViewModel.displayTimestamp >= with(TimeFormatUtils) { minDuration.roundUpToWholeSecond() }) {
                annotationsList.add(annotationViewModel)
            }
        }
        return annotationsList
    }
}
