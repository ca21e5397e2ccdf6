/*
 * Error callback that publishes the throwable as Result.Error on the view model's questionState.
 */
package com.brilario.video.assessment

import com.brilario.core.lifecycle.Result

class PostQuestionError(private val viewModel: AssessmentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.questionState.value = Result.Error(error)
    }
}
