/*
 * Same effect as SetLoadingOnSubscribe: a fresh Result.Loading on unitStateLiveData, with the
 * Disposable argument ignored.
 */
package com.brilario.video.workflow

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class SetLoadingOnSubscribeAgain(private val viewModel: VideoWorkflowViewModel): Function1<Disposable, Unit> {

    override fun invoke(p1: Disposable) {
        viewModel.unitStateLiveData.value = Result.Loading()
    }
}
