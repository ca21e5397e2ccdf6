/*
 * Opens the filter/sort bottom sheet from the fragment and wires it to the fragment's sort
 * presenter, so options chosen there come back through that controller.
 */
package com.brilario.specialty

import android.os.Bundle
import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.LibraryEvents
import com.brilario.filtersort.FilterSortFragment

class SortClickAction(private val fragment: SpecialtyFragment) : Function0<Unit> {

    override fun invoke() {
        // Nothing happens, not even analytics, when the fragment has no activity.
        val activityManager = fragment.activity?.supportFragmentManager
        if (activityManager != null) {
            with(activityManager) {
                // Removing any sheet already registered under the same tag keeps only one sheet at
                // a time.
                val previousBottomSheet = findFragmentByTag("FilterSortBottomSheetDialogFragment")
                if (previousBottomSheet != null) {
                    beginTransaction().remove(previousBottomSheet).commit()
                }
                val filterFragment = FilterSortFragment()
                filterFragment.controller = fragment.sortPresenter
                filterFragment.arguments = Bundle().apply {
                    // The sheet is told it is not in specialty-filter mode.
                    putBoolean("filter_specialty_extra", false)
                }
                // Showing through a destroyed manager would fail, so the sheet is skipped then;
                // the menu event is still tracked below.
                val isDestroyed = isDestroyed
                val isAdded = filterFragment.isAdded
                if (!isDestroyed && !isAdded) {
                    filterFragment.show(beginTransaction(), "FilterSortBottomSheetDialogFragment")
                }
            }
            Analytics.track(LibraryEvents.LibraryFilterMenuEvent())
        }
    }

}
