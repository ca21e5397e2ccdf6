/*
 * Pairs a URL-loading view's operations with a presenter that receives WebViewListener load
 * results.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

interface InfoLinkContract {

    interface View {
        fun loadUrl(url: String)
        fun exit()
        fun showNoInternetToast()
        fun hideLoadingIndicator()
        fun showOtherError()
    }

    interface Presenter : WebViewListener
}
