/*
 * Error callback that posts the thrown error to the view model's annotation state as a
 * Result.Error.
 */
package com.brilario.video.workflow

import com.brilario.core.lifecycle.Result

class EmitAnnotationErrorAction(private val viewModel: VideoWorkflowViewModel): Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        viewModel.annotationStateLiveData.value = Result.Error(error)
    }
}
