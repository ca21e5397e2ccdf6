/*
 * The display calls InfoCardsPresenter and InfoCardsActivity make on the card screen.
 */
package com.brilario.procedure.overview.cards

interface InfoCardsView {
    fun showCards(procedureUuid: String, urls: List<Int>, isOverviewCarousel: Boolean, isDownloaded: Boolean)
    fun closeScreen()
    fun hideTabs()
    fun showInstrumentsUnavailable()
}
