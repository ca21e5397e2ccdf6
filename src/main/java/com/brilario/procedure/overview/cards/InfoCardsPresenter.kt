/*
 * Records in local storage that the user has finished a procedure's overview or key-instruments
 * cards. The activity sets and clears view.
 */
package com.brilario.procedure.overview.cards

import com.brilario.data.library.LibraryRepositoryImpl

class InfoCardsPresenter(private val repository: LibraryRepositoryImpl) {

    var view: InfoCardsView? = null

    /**
     * Each card type writes only its own flag for the given procedure id.
     */
    fun loadCardContent(procedureUuid: String, cardType: CardType) {
        when (cardType) {
            CardType.OVERVIEW -> {
                repository.libraryLocalSource.markOverviewSeen(procedureUuid)
            }
            CardType.KEY_INSTRUMENTS -> {
                repository.libraryLocalSource.markKeyInstrumentsSeen(procedureUuid)
            }
        }
    }
}
