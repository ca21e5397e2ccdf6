/*
 * Publishes the selected annotation's position in the given list as the selected index.
 */
package com.brilario.video.workflow

import com.brilario.video.model.VideoAnnotationViewModel

class EmitIndexOfAnnotation(
        private val viewModel: VideoWorkflowViewModel,
        private val annotations: MutableList<VideoAnnotationViewModel>
): Function1<VideoAnnotationViewModel, Unit> {
    override fun invoke(annotation: VideoAnnotationViewModel) {
        // indexOf compares with equals and gives -1 when the annotation is absent, and that -1 is
        // posted as is.
        viewModel.selectedIndexLiveData.value = annotations.indexOf(annotation)
    }
}
