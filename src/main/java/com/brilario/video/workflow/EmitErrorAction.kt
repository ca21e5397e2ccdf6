/*
 * Error callback that publishes the throwable as Result.Error on the view model's unit state.
 */
package com.brilario.video.workflow

import com.brilario.core.lifecycle.Result

class EmitErrorAction(private val viewModel: VideoWorkflowViewModel): Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        viewModel.unitStateLiveData.value = Result.Error(error)
    }
}
