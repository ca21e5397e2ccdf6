package com.brilario.video.workflow.list

import com.brilario.video.model.VideoAnnotationViewModel

/**
 * Row actions on annotations, each passed the annotation it concerns.
 */
interface AnnotationListener {
    fun onTagSelected(annotation: VideoAnnotationViewModel)
    fun onAddTag()
    fun onDelete(annotation: VideoAnnotationViewModel)
    fun onEdit(annotation: VideoAnnotationViewModel)
}
