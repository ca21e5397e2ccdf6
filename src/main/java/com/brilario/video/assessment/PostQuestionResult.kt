/*
 * Success callback that ignores the response string and publishes the question it was built with
 * as Result.Success on questionState.
 */
package com.brilario.video.assessment

import com.brilario.core.lifecycle.Result
import com.brilario.video.assessment.model.QuestionViewModel

class PostQuestionResult(private val viewModel: AssessmentViewModel, private val question: QuestionViewModel) : Function1<String, Unit> {
    override fun invoke(response: String) {
        viewModel.questionState.value = Result.Success(question)
    }
}
