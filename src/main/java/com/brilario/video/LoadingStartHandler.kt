/*
 * Called with the load's Disposable, which it doesn't use, and posts Result.Loading to the view
 * model's videoLiveData.
 */
package com.brilario.video

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

internal class LoadingStartHandler(private val viewModel: VideoViewModel) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel.videoLiveData.postValue(Result.Loading())
    }
}
