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

    /**
     * A row's more-options button was tapped, before its edit and delete popup shows. Listeners
     * that don't track it need not implement it.
     */
    fun onMoreOptionsClicked() {}
}
