/*
 * Folds an Either into annotation state: Left becomes Result.Error, and Right becomes a Success
 * wrapping the isOpen flag fixed at construction, with the Unit value ignored.
 */
package com.brilario.video.workflow

import arrow.core.Either
import com.brilario.core.lifecycle.Result

class MapAnnotationResultToState(private val viewModel: VideoWorkflowViewModel, private val isOpen: Boolean): Function1<Either<Throwable, Unit>, Unit> {
    override fun invoke(result: Either<Throwable, Unit>) {
        result.fold(
                {
                    viewModel.annotationStateLiveData.value = Result.Error(it)
                },
                {
                    viewModel.annotationStateLiveData.value = Result.Success(IsDeletingAnnotationOpen(isOpen))
                }
        )
    }
}
