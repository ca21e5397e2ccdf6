/*
 * Checks the library's procedures list end to end against the stub server after
 * signInWithCompleteProfile. The test opens LibraryActivity, reaches ProceduresFragment through
 * fragment tags, and reads the procedure names from the adapter's current list. It then searches,
 * clears the search, sorts by popularity, applies the bookmarked filter and clears it again. Local
 * helper functions look up views again on every call, because the list's rows and the bottom sheet
 * come and go. Each action is followed by an idleUntil on the expected names or panel, since the
 * list updates only after the looper has run.
 */
package com.brilario.filtersort

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.library.LibraryActivity
import com.brilario.library.LibraryFragment
import com.brilario.library.procedures.ProceduresFragment
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ProcedureSearchSortTest {

    @Test
    fun searchNarrowsTheListAnEmptySearchRestoresItAndSortReordersIt() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val intent = Intent(app, LibraryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            val library = Robolectric.buildActivity(LibraryActivity::class.java, intent).setup().get()
            val home = library.supportFragmentManager.findFragmentByTag("LIBRARY_BASE_FRAGMENT") as LibraryFragment
            val procedures = home.childFragmentManager.findFragmentByTag("f0") as ProceduresFragment
            // as? gives null while no sheet is shown, so sheet()?.view can be polled before the
            // sheet exists.
            fun sheet() = library.supportFragmentManager.findFragmentByTag("FilterSortBottomSheetDialogFragment") as? FilterSortFragment
            fun noResults() = procedures.requireView().findViewById<View>(R.id.no_results_layout)!!
            // The sort button is the list's footer, under the rows: scrolled to, as a user does.
            fun sortButton(): View {
                val list = procedures.requireView().findViewById<RecyclerView>(R.id.procedures_list)!!
                // Scrolling to the last adapter position lays out the footer, because findViewById
                // finds only rows that are currently attached.
                list.scrollToPosition(list.adapter!!.itemCount - 1)
                idleUntil { list.findViewById<View>(R.id.filter_sort_icon) != null }
                // The footer is looked up again on every call, since rows can be rebound after the
                // list changes.
                return list.findViewById(R.id.filter_sort_icon)!!
            }
            // filterIsInstance drops rows that are not ProcedureViewModel, such as the sort
            // footer, so only procedure names are compared.
            fun names() = procedures.adapter!!.currentList.filterIsInstance<ProcedureViewModel>().map { it.name }
            // all is in alphabetical order; popular is the order that the popular sort must
            // produce for the same five names.
            val all = listOf("Hip Replacement", "Orthosensor Knee Balancing", "Total Hip Arthroplasty", "Total Knee Arthroplasty", "Total Knee Replacement")
            val popular = listOf("Total Knee Replacement", "Hip Replacement", "Total Knee Arthroplasty", "Total Hip Arthroplasty", "Orthosensor Knee Balancing")
            // The library's load has ended (its loading layer gone): that end refreshes the list, which clears a search.
            idleUntil { names() == all && library.binding.loadingLayout.root.visibility == View.GONE }
            // Each wait below is followed by an assertEquals, so a timeout and a wrong list fail
            // with distinct messages.
            assertEquals(all, names())

            val search = procedures.requireView().findViewById<EditText>(R.id.search_edit_text)!!
            // Two edits ending at "knee" match the three names spelled "Knee", so the search
            // ignores case.
            search.setText("k"); search.setText("knee")
            idleUntil { names().size == 3 }
            assertEquals(listOf("Orthosensor Knee Balancing", "Total Knee Arthroplasty", "Total Knee Replacement"), names())
            // A search that finds nothing shows the no-results panel; clearing the search brings the list back.
            search.setText("kneecap")
            // "kneecap" matches none of the five names, so the list must be empty and the
            // no-results layout visible.
            idleUntil { names().isEmpty() && noResults().isShown }
            assertTrue(noResults().isShown)
            // Tapping the clear button must restore all five names in alphabetical order.
            procedures.requireView().findViewById<View>(R.id.procedure_search_clear)!!.performClick()
            idleUntil { names() == all }
            assertEquals(all, names())

            // The list's sort button opens the sheet; "most popular" puts the most viewed first.
            sortButton().performClick()
            // The sheet is added asynchronously, so the wait needs both the fragment and its view
            // before the sort option is clicked.
            idleUntil { sheet()?.view != null }
            sheet()!!.requireView().findViewById<View>(R.id.sort_popular)!!.performClick()
            idleUntil { names() == popular }
            assertEquals(popular, names())
            // The "bookmarked" filter leaves none (nothing is bookmarked); the panel's clear-filters button lifts it.
            sortButton().performClick()
            idleUntil { sheet()?.view != null }
            sheet()!!.requireView().findViewById<View>(R.id.filter_bookmarked)!!.performClick()
            // Nothing is bookmarked, so the filter empties the list and the no-results panel
            // shows.
            idleUntil { names().isEmpty() && noResults().isShown }
            procedures.requireView().findViewById<View>(R.id.filter_clear_filters_no_results)!!.performClick()
            // Once the filter is lifted, the names return in popular order, so the sort chosen
            // earlier stays in effect.
            idleUntil { names() == popular }
            assertEquals(popular, names())
        } finally {
            // Runs even after a failed assertion, so the stub server is stopped in every case.
            app.server.stop()
        }
    }
}
