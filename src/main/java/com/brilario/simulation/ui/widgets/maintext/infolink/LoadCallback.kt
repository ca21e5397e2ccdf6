/*
 * Page load outcome reported by InfoWebViewClient and implemented by InfoLinkPresenter.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

interface LoadCallback {
    fun onError()
    fun onSuccess()
}
