/*
 * An Rx subscribe callback: on subscription it sets the view model's result to Result.Loading and
 * ignores the Disposable.
 */
package com.brilario.video.insights

import com.brilario.core.lifecycle.Result
import io.reactivex.disposables.Disposable

class SubscribeAction(private val viewModel: InsightsViewModel) : (Disposable) -> Unit {

    override fun invoke(result: Disposable) {
        viewModel.result.setValue(Result.Loading())
    }
}
