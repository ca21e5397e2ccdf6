/*
 * Gates a Completable on the presenter's connection state: when connected, the upstream passes
 * through unchanged; otherwise it is replaced by one that fails with
 * NoInternetConnectionException.
 */
package com.brilario.procedure.overview

import com.brilario.core.exception.NoInternetConnectionException

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

internal class ConnectionRequiredTransformer(private val presenter: ProcedureOverviewPresenter) : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource {
        // Read once when compose() applies this transformer, not again on each subscription.
        if (presenter.connectionHandler.isConnected) {
            return upstream
        }
        val exception: Throwable = NoInternetConnectionException()
        return Completable.error(exception)
    }
}
