package com.brilario.filtersort

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.library.LibraryActivity
import com.brilario.library.LibraryFragment
import com.brilario.library.procedures.ProceduresFragment
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import org.junit.Assert.assertEquals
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
            fun names() = procedures.adapter!!.currentList.filterIsInstance<ProcedureViewModel>().map { it.name }
            val all = listOf("Hip Replacement", "Total Knee Replacement")
            idleUntil { names() == all }
            assertEquals(all, names())

            val search = procedures.requireView().findViewById<EditText>(R.id.search_edit_text)!!
            search.setText("k"); search.setText("knee")
            idleUntil { names().size == 1 }
            assertEquals(listOf("Total Knee Replacement"), names())
            procedures.requireView().findViewById<View>(R.id.procedure_search_clear)!!.performClick()
            idleUntil { names() == all }
            assertEquals(all, names())

            // The list's sort button opens the sheet; "most popular" puts the most viewed first.
            procedures.requireView().findViewById<View>(R.id.filter_sort_icon)!!.performClick()
            idleUntil { library.supportFragmentManager.findFragmentByTag("FilterSortBottomSheetDialogFragment")?.view != null }
            val sheet = library.supportFragmentManager.findFragmentByTag("FilterSortBottomSheetDialogFragment") as FilterSortFragment
            sheet.requireView().findViewById<View>(R.id.sort_popular)!!.performClick()
            idleUntil { names() == all.reversed() }
            assertEquals(all.reversed(), names())
        } finally {
            app.server.stop()
        }
    }
}
