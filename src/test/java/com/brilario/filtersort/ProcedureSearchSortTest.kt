package com.brilario.filtersort

import android.widget.EditText
import com.brilario.R
import com.brilario.library.LibraryFragment
import com.brilario.library.LibraryServerRule
import com.brilario.library.LibraryTestApp
import com.brilario.library.procedures.ProceduresFragment
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibraryTestApp::class)
class ProcedureSearchSortTest {
    @get:Rule val backend = LibraryServerRule()

    @Test
    fun searchNarrowsOrEmptiesTheListAndSortReordersIt() {
        val library = backend.openLibrary().supportFragmentManager
            .findFragmentByTag("LIBRARY_BASE_FRAGMENT") as LibraryFragment
        val procedures = library.childFragmentManager.findFragmentByTag("f0") as ProceduresFragment
        fun names() = procedures.adapter!!.currentList.filterIsInstance<ProcedureViewModel>().map { it.name }
        val search = procedures.requireView().findViewById<EditText>(R.id.search_edit_text)!!

        search.setText("k"); search.setText("knee"); backend.settle()
        assertEquals(listOf("Total Knee Replacement"), names())
        search.setText("appendix"); backend.settle()
        assertEquals(emptyList<String>(), names())
        search.setText(""); backend.settle()

        library.filterSortController.onFilterSelected(FilterSortView.sortPopular)
        library.filterSortController.applyFilters(true); backend.settle()
        assertEquals(listOf("Total Knee Replacement", "Hip Replacement"), names())
    }
}
