/*
 * Success callback that stores the attempt's uuid on the view model before it publishes the
 * attempt as Result.Success on answerState.
 */
package com.brilario.video.assessment

import com.brilario.core.lifecycle.Result
import com.brilario.domain.video.assesment.model.VideoAttemptModel

class StoreAnswerResult(private val viewModel: AssessmentViewModel) : Function1<VideoAttemptModel, Unit> {
    override fun invoke(attempt: VideoAttemptModel) {
        viewModel.uuid = attempt.uuid
        viewModel.answerState.value = Result.Success(attempt)
    }
}
