/*
 * Handles a debounced search string. It logs a search analytics event, stores the text in the
 * presenter's filterState, and redraws the procedure list.
 */
package com.brilario.specialty

import androidx.activity.Analytics
import androidx.compose.foundation.text.l0
import com.brilario.analytics.generated.instances.SearchEvent

class SearchTextChangedAction(private val presenter: ProcedureSpecialtyPresenter) : Function1<String, Unit> {

    override fun invoke(text: String) {
        with(presenter) {
            Analytics.track(SearchEvent.LibrarySpecialtyProcedurePageSearchEvent(text))
            // The term is stored before mapping, so mapProcedures and the isNotEmpty flag both see
            // the new text; an empty string clears the search flag.
            filterState = filterState.copy(searchTerm = text)
            view.showProcedures(
                procedureListRepository.mapProcedures(filterState),
                l0.hasActiveFilter(filterState.filterSortOptions),
                filterState.searchTerm.isNotEmpty()
            )
        }
    }

}
