/*
 * When called with a Throwable, re-shows the procedures loaded for the presenter's current
 * filter-sort state, if a view is attached.
 */
package com.brilario.library.procedures

import androidx.compose.foundation.text.l0

internal class SearchErrorHandler(
    private val owner: ProcedureListPresenter
) : (Throwable) -> Unit {

    override fun invoke(
        t: Throwable
    ) {

            // The last argument is true only when the stored search term is non-empty.
            owner.view?.let { view ->
                view.showProcedures(
                    owner.loadProcedureViewModels(owner.filterSortState),
                    l0.hasActiveFilter(owner.filterSortState.filterSortOptions),
                    owner.filterSortState.searchTerm.length > 0
                )
            }

    }
}
