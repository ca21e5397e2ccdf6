/*
 * Handles an error that reaches the end of the load chain. It loads model.url remotely when online
 * and closes the card when offline, then logs the error at error level.
 */
package com.brilario.procedure.overview.cards

import com.brilario.domain.simulation.models.SimAssetObjectModel

class OnLoadFailedHandler(
        private val presenter: InfoCardsWebPresenter,
        private val model: SimAssetObjectModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (presenter.apiClient.isOnline()) {
            presenter.view?.loadUrl(model.url)
        } else {
            presenter.view?.close()
        }
        timber.log.Timber.e("Failed load overview and key instruments: $e")
    }
}
