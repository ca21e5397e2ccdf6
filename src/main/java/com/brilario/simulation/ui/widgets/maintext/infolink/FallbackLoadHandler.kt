package com.brilario.simulation.ui.widgets.maintext.infolink

import com.brilario.domain.simulation.models.SimAssetObjectModel

class FallbackLoadHandler(
  private val presenter: InfoLinkPresenter,
  private val model: SimAssetObjectModel
) : (Throwable) -> Unit {
  /**
   * If online, the remote URL is tried; if offline, the screen closes. The failure is logged in
   * both cases.
   */
  override fun invoke(error: Throwable) {
    if (presenter.api.isOnline()) {
      presenter.view?.loadUrl(model.url)
    } else {
      presenter.onError()
    }
    timber.log.a.a_4.c("Failed load assets: $error")
  }
}
