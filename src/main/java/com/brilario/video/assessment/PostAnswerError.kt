/*
 * Error callback that publishes the throwable as Result.Error on the view model's answerState.
 */
package com.brilario.video.assessment

import com.brilario.core.lifecycle.Result

class PostAnswerError(private val viewModel: AssessmentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.answerState.value = Result.Error(error)
    }
}
