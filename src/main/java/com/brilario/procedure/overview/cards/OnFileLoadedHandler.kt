/*
 * Chooses what the card shows after loading. An empty path while online loads model.url remotely,
 * and a non-blank path loads it as a file URL. Anything else, such as an empty path while offline
 * or a whitespace-only path, closes the card.
 */
package com.brilario.procedure.overview.cards

import com.brilario.domain.simulation.models.SimAssetObjectModel
import java.io.File

class OnFileLoadedHandler(
        private val presenter: InfoCardsWebPresenter,
        private val model: SimAssetObjectModel
) : (File) -> Unit {
    override fun invoke(file: File) {
        if (file.path.isNullOrEmpty() && presenter.apiClient.isOnline()) {
            presenter.view?.loadUrl(model.url)
        } else if (file.path.isNotBlank()) {
            presenter.view?.loadUrl("file://" + file.path)
        } else {
            presenter.view?.close()
        }
    }
}
