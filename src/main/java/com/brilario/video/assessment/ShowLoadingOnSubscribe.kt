/*
 * Subscribe callback that ignores the Disposable and sets questionState to Result.Loading, the
 * question-side counterpart of ShowAnswerLoading.
 */
package com.brilario.video.assessment

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class ShowLoadingOnSubscribe(private val viewModel: AssessmentViewModel) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        viewModel.questionState.value = Result.Loading()
    }
}
