/*
 * Subscribe hook that sets unitStateLiveData to Result.Loading and leaves the Disposable it is
 * given unused.
 */
package com.brilario.video.workflow

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class SetLoadingOnSubscribe(private val viewModel: VideoWorkflowViewModel): Function1<Disposable, Unit> {

    override fun invoke(p1: Disposable) {
        viewModel.unitStateLiveData.value = Result.Loading()
    }
}
