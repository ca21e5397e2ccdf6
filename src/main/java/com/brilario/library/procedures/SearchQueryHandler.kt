/*
 * For each query, logs a search analytics event and stores the query as the presenter's search
 * term. If a view is attached, it then shows the procedures loaded for the updated filter-sort
 * state.
 */
package com.brilario.library.procedures

import androidx.activity.Analytics
import androidx.compose.foundation.text.l0
import com.brilario.analytics.generated.instances.SearchEvent

internal class SearchQueryHandler(private val owner: ProcedureListPresenter) : (String) -> Unit {
    override fun invoke(query: String) {
            Analytics.track(
                SearchEvent.LibraryProcedurePageSearchEvent(
                    query
                )
            )

            // The state is written back before loading, so the view arguments below read the new
            // term.
            val filterSortState = owner.filterSortState.copy(searchTerm = query)
                .also {
                    owner.filterSortState = it
                }
            owner.view?.let { view ->
                view.showProcedures(
                    owner.loadProcedureViewModels(filterSortState),
                    l0.hasActiveFilter(owner.filterSortState.filterSortOptions),
                    owner.filterSortState.searchTerm.length > 0
                )
            }

    }
}
