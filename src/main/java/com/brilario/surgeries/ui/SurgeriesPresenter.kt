package com.brilario.surgeries.ui

import com.brilario.surgeries.ui.adapter.ListItemModel

/**
 * The surgeries screen's presenter contract. [Actions] are the user and data events the screen
 * hands to its presenter.
 */
interface SurgeriesPresenter {

    interface Actions {
        fun onItemClicked(item: ListItemModel)

        fun onSearchSubmitted(query: String)

        fun onSearchTextChanged(query: String)

        fun onSearchCleared()

        fun refreshSearch()

        fun loadMainPage()

        fun onMainSectionsLoaded(sections: List<ListItemModel>)

        fun onSectionsChanged(sections: List<ListItemModel>)

        /** The sections on screen now, or null before any loaded. */
        fun currentSections(): List<ListItemModel>?

        fun onBackFromGroup()

        fun onReturnedToMain()
    }
}
