/*
 * Error handler for the search stream: it ignores the throwable and redraws the list from the
 * presenter's current filterState, flagging active filters and a non-empty search term.
 */
package com.brilario.specialty

import androidx.compose.foundation.text.l0

class FilterErrorAction(private val presenter: ProcedureSpecialtyPresenter) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        with(presenter) {
            view.showProcedures(
                procedureListRepository.mapProcedures(filterState),
                l0.hasActiveFilter(filterState.filterSortOptions),
                filterState.searchTerm.isNotEmpty()
            )
        }
    }

}
