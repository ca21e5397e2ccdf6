/*
 * Fragment callbacks the load handlers use: show an address, or close.
 */
package com.brilario.procedure.overview.cards

interface InfoCardsWebView {
    fun loadUrl(url: String)
    fun close()
}
