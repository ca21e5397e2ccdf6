package com.brilario.video.overview.cards

/**
 * Lets callers set a card's title and body text without knowing its view class.
 */
interface CardContract {
    fun setContent(contentString: String)
    fun setTitle(title: String)
}
