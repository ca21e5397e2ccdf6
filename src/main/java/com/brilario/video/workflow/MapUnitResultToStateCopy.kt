/*
 * Behaves exactly like MapUnitResultToState and writes the same unitStateLiveData, so either class
 * can take the other's place.
 */
package com.brilario.video.workflow

import arrow.core.Either
import com.brilario.core.lifecycle.Result

class MapUnitResultToStateCopy(private val viewModel: VideoWorkflowViewModel): Function1<Either<Throwable, Unit>, Unit> {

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
