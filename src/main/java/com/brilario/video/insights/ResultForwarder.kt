/*
 * Turns an Either into a Result on the ViewModel's LiveData: Left becomes Error with the
 * throwable, and Right becomes Success with the model.
 */
package com.brilario.video.insights

import arrow.core.Either
import com.brilario.core.lifecycle.Result
import com.brilario.domain.video.insights.model.VideoInsightsModel

class ResultForwarder(private val viewModel: InsightsViewModel) : Function1<Either<Throwable, VideoInsightsModel>, Unit> {
    override fun invoke(answerOrError: Either<Throwable, VideoInsightsModel>) {
        // Assigning LiveData value directly must happen on the main thread.
        when (answerOrError) {
            is Either.Left -> viewModel.result.value = Result.Error(answerOrError.value)
            is Either.Right -> viewModel.result.value = Result.Success(answerOrError.value)
        }
    }
}
