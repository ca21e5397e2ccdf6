package com.brilario.video.overview.cards

/**
 * Holds the current card view; the fragment sets it after injection and clears it on destroy.
 */
class CardPresenter {
    var view: CardContract? = null
}
