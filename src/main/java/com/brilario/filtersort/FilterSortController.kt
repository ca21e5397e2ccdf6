/*
 * Keeps the current filter and sort choices and turns option clicks into new FilterSortOptions
 * values, which it hands to the callback. A view calls onFilterOptionChosen, which updates options
 * through onFilterSelected, applies them, then renders the view. The sort choice is stored in the
 * preferences under CURRENT_SORT_SELECTION. It is read back when the controller is built, on clear
 * and on resetSort. The other filters live only in options. Specialty filters hold the cached
 * user's uuids and are refreshed on every apply.
 */
package com.brilario.filtersort

import com.brilario.analytics.generated.instances.SortFilterEvent
import com.brilario.data.sharedpreferences.DefaultPreferences
import com.brilario.domain.user.UserRepository
import com.brilario.filtersort.FilterSortView.FilterSortOptionSet

class FilterSortController(
    private val filterSortCallback: FilterSortCallback,
    private val userRepository: UserRepository,
    private val sortProceduresSharedPrefsManager: DefaultPreferences
) {

    /**
     * Replaced as a whole through copy, never changed in place; starts with no filters and the
     * stored sort.
     */
    var options: FilterSortOptions
    var specialtyFilter: Boolean = false
    var pendingChanges: Boolean = false

    init {
        options = FilterSortOptions(
            sortOption = SortOption.fromApiValue(getCurrentSort().value)
        )
    }

    fun applyFilters(dismissAfterApply: Boolean) {
        // Set current user specialties and subspecialties if there are any active filters
        if (this.options.filterByUsersSpecialtyUuids.isNotEmpty()) {
            // An empty list means the filter is off and stays off. A non-empty list is replaced by
            // the user's current uuids, so it becomes empty if the cached user is gone or has
            // none.
            this.options = this.options.copy(filterByUsersSpecialtyUuids = getUserSpecialtyUuids())
        }

        if (this.options.filterByUserSubSpecialtyUuids.isNotEmpty()) {
            this.options = this.options.copy(filterByUserSubSpecialtyUuids = getUserSubSpecialtyUuids())
        }

        // dismissAfterApply is passed as the callback's refresh argument: true from an option
        // click, false from resetSort.
        filterSortCallback.onOptionsApplied(this.options, dismissAfterApply)
    }

    fun getCurrentSort() : SortItem {
        val sortOptions = listOf(
            FilterSortOptionSet.sortTitle,
            FilterSortOptionSet.sortRecent,
            FilterSortOptionSet.sortPopular,
            FilterSortOptionSet.sortSubspecialties
        )
        val currentSortSelection =
            sortProceduresSharedPrefsManager.preferences.getString("CURRENT_SORT_SELECTION", "sort_title") ?: ""
        // A missing key reads as sort_title. Any stored value that equals none of the four items'
        // values falls back to sortTitle.
        return sortOptions.firstOrNull { it.value == currentSortSelection } ?: FilterSortOptionSet.sortTitle
    }

    fun getUserSpecialtyUuids(): List<String> {
        val user = userRepository.getCachedUser()

        // A null cached user or a null specialty list both give an empty list, which means the
        // filter is off.
        return user?.let {
            user.userSpecialties?.map { it.uuid }
        } ?: emptyList()
    }

    fun getUserSubSpecialtyUuids(): List<String> {
        val user = userRepository.getCachedUser()

        return user?.let {
            user.userSubSpecialties?.map { it.uuid }
        } ?: emptyList()
    }

    fun hasPendingChanges(): Boolean = pendingChanges

    /**
     * A click on an option in the filter and sort view: the option is applied to the options and
     * the list, then the view that raised it is rendered again.
     */
    fun onFilterOptionChosen(filterSortView: FilterSortView, option: FilterOption) {
        // The order matters. options must change before applyFilters sends them, and render comes
        // last; both shown views dismiss themselves in render.
        onFilterSelected(option)
        applyFilters(true)
        filterSortView.render()
    }

    fun resetSort() {
        // Drops any unsaved sort in options by rereading the stored choice. Filters are kept, and
        // applyFilters is told not to dismiss.
        options = options.copy(sortOption = SortOption.fromApiValue(this.getCurrentSort().value))
        applyFilters(false)
    }

    fun onFilterSelected(option: FilterOption) {
        // Every option except the clear option is tracked by its key before the state changes.
        if (option.getKey() != "clear_filters") {
            androidx.activity.Analytics.track(SortFilterEvent.LibraryProcedurePage(sortFilterName = option.getKey()))
        }

        if (option is ClearFiltersOption) {
            // Clearing resets every filter but keeps the stored sort.
            options =
                FilterSortOptions(sortOption = SortOption.fromApiValue(getCurrentSort().value))
        } else if (option is FilterTypeItem) {
            val selectedValue = option.getKey();
            // Unknown keys map to ALL, and choosing the active type again returns to ALL. For
            // example, with SIMULATION active, filter_type_simulation gives ALL and
            // filter_type_video gives VIDEO.
            val selectedFilterType = FilterType.values().find { it.typeString == selectedValue } ?: FilterType.ALL
            options = if (options.filterByType == selectedFilterType) {
                options.copy(filterByType = FilterType.ALL)
            } else {
                options.copy(filterByType = selectedFilterType)
            }
        } else if (option is SortItem) {
            options = options.copy(sortOption = SortOption.fromApiValue(option.getKey()))
            val currentSortSelection = option.getKey();
            // Saved synchronously with commit, so getCurrentSort and any controller built later
            // read the new choice at once.
            val sharedPrefEditor =
                sortProceduresSharedPrefsManager.preferences.edit()
                    .putString("CURRENT_SORT_SELECTION", currentSortSelection)
            sharedPrefEditor.commit()
        } else {
            // Other options are matched by equality against the shared option set; an option
            // matching none of them leaves options unchanged.
            when (option) {
                FilterSortOptionSet.bookmarked -> {
                    options = options.copy(filterBookmarked = !options.filterBookmarked)
                }
                FilterSortOptionSet.offline -> {
                    options = options.copy(filterOffline = !options.filterOffline)
                }
                FilterSortOptionSet.speciality -> {
                    // Works as a toggle: off loads the user's uuids and on clears them. A user
                    // with no specialties leaves the filter off.
                    val userSpecialties = if (options.filterByUsersSpecialtyUuids.isEmpty()) {
                        getUserSpecialtyUuids()
                    } else {
                        emptyList()
                    }

                    options = options.copy(filterByUsersSpecialtyUuids = userSpecialties)
                }
                FilterSortOptionSet.subspecialty -> {
                    val userSubspecialties = if (options.filterByUserSubSpecialtyUuids.isEmpty()) {
                        getUserSubSpecialtyUuids()
                    } else {
                        emptyList()
                    }

                    options = options.copy(filterByUserSubSpecialtyUuids = userSubspecialties)
                }
            }
        }
    }
}
