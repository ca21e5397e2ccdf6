/*
 * Marks one member as in progress on the view model when a share request is subscribed.
 */
package com.brilario.video.sharing

import io.reactivex.disposables.Disposable

internal class LoadingStartHandler(
        private val viewModel: SharedWithViewModel,
        private val videoUuid: String,
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel.setMemberFlag(videoUuid, true)
    }
}
