/*
 * Callbacks the host screen implements for the workflow page; the list parameters are nullable, so
 * implementations must cope with a missing list.
 */
package com.brilario.video.workflow

import com.brilario.video.model.VideoAnnotationViewModel

/**
 * What the workflow page asks of its host screen (see VideoWorkflowHost.activityState).
 */
interface WorkflowMarker {
    fun showAnnotations(annotations: List<VideoAnnotationViewModel>?)
    fun selectAnnotation(index: Int, annotations: List<VideoAnnotationViewModel>?)
    fun showLoading()
    fun hideLoading()
    fun showErrorState()
    fun selectTag(annotation: VideoAnnotationViewModel)
    fun addTag()
    /**
     * Takes a nullable annotation, unlike editAnnotation and selectTag.
     */
    fun deleteAnnotation(videoAnnotationViewModel: VideoAnnotationViewModel?)
    fun editAnnotation(videoAnnotationViewModel: VideoAnnotationViewModel)
}
