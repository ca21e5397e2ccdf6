/*
 * Folds an Either from a Unit operation into unitStateLiveData, mapping Left to Result.Error and
 * Right to Result.Success carrying Unit.
 */
package com.brilario.video.workflow

import arrow.core.Either
import com.brilario.core.lifecycle.Result

class MapUnitResultToState(private val viewModel: VideoWorkflowViewModel): Function1<Either<Throwable, Unit>, Unit> {

    override fun invoke(result: Either<Throwable, Unit>)  =
    result.fold(
            {
                viewModel.unitStateLiveData.value = Result.Error(it)
            },
            {
                viewModel.unitStateLiveData.value = Result.Success(it)
            }
    )
}
