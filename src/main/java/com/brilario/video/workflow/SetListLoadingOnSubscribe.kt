/*
 * Subscribe hook that marks the annotation list as loading and ignores the Disposable it receives.
 */
package com.brilario.video.workflow

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class SetListLoadingOnSubscribe(private val viewModel: VideoWorkflowViewModel): Function1<Disposable, Unit> {

    override fun invoke(p1: Disposable) {
        viewModel.videosLiveData.value = Result.Loading()
    }
}
