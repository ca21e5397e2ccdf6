/*
 * Holds only the current view, which the fragment sets and clears.
 */
package com.brilario.hive.overview.cards

class VideoOverviewCardsPresenter {

    // region VARIABLES

    var view: IVideoOverviewCardsView? = null

    // endregion

}
