/*
 * Operations the presenter and the load handlers drive on the info screen.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

interface InfoLinkView {
  fun loadUrl(url: String)

  fun showError()
  fun closeScreen()

  fun showLoading()
  fun hideLoading()
}
