/*
 * Click handler that logs a sort/filter analytics event and then resets the fragment's sort
 * presenter to the default filter options and reapplies them.
 */
package com.brilario.specialty

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.SortFilterEvent
import com.brilario.filtersort.FilterSortView

class ClearFiltersAction(private val fragment: SpecialtyFragment) : Function0<Unit> {

    override fun invoke() {
        with(fragment) {
            Analytics.track(SortFilterEvent.LibrarySpecialtyProcedurePage())
            with(sortPresenter) {
                onFilterSelected(FilterSortView.defaultInstance)
                // Applying only after selecting the default instance makes the reapplied list
                // unfiltered; the true argument is passed straight to applyFilters.
                applyFilters(true)
            }
        }
    }

}
