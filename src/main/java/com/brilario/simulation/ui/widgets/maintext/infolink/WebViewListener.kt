/*
 * Two callbacks, one for success and one for error; InfoLinkContract.Presenter extends it.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

interface WebViewListener {
    fun onSuccess()
    fun onError()
}
