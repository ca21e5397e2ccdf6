/*
 * Error handler for the offline card load: if the device is online again it loads the remote URL,
 * otherwise it closes the screen through the presenter, and it always logs the error.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

import com.brilario.domain.simulation.models.SimAssetObjectModel
import timber.log.Timber

class FallbackLoadHandler(
  private val presenter: InfoLinkPresenter,
  private val model: SimAssetObjectModel
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    if (presenter.api.isOnline()) {
      presenter.view?.loadUrl(model.url)
    } else {
      presenter.onError()
    }
    Timber.e("Failed load assets: $error")
  }
}
