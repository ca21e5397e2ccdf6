/*
 * On any error, resets the selected index to the first position and ignores the throwable.
 */
package com.brilario.video.workflow

class EmitZeroIndexOnError(private val viewModel: VideoWorkflowViewModel): Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        viewModel.selectedIndexLiveData.value = 0
    }
}
