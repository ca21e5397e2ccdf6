/*
 * Subscribe callback that ignores the Disposable and sets answerState to Result.Loading when a
 * subscription starts.
 */
package com.brilario.video.assessment

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class ShowAnswerLoading(private val viewModel: AssessmentViewModel) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        viewModel.answerState.value = Result.Loading()
    }
}
