/*
 * Receives the stored file path from the offline load and decides what to show: the local file,
 * the remote URL if the device is online again, or an error close.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

import com.brilario.domain.simulation.models.SimAssetObjectModel

class UrlLoadHandler(
  private val presenter: InfoLinkPresenter,
  private val model: SimAssetObjectModel
) : (String?) -> Unit {
  override fun invoke(filePath: String?) {
    if (filePath.isNullOrBlank() && presenter.api.isOnline()) {
      presenter.view?.loadUrl(model.url)
    } else if (!filePath.isNullOrBlank()) {
      presenter.view?.loadUrl("file://$filePath")
    } else {
      presenter.onError()
    }
  }
}
