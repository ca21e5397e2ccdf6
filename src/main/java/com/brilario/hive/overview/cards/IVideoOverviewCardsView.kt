/*
 * Contract through which a presenter sets the card screen's title and body text.
 */
package com.brilario.hive.overview.cards

interface IVideoOverviewCardsView {

    fun setContent(content: String)

    fun setTitle(title: String)
}
