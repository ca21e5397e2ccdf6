package com.brilario.library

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
class LibraryActivityTest {
    @get:Rule val backend = LibraryServerRule()

    @Test
    fun libraryShowsTheServersProcedures() {
        val activity = backend.openLibrary()

        val fragment = activity.supportFragmentManager.findFragmentByTag("LIBRARY_BASE_FRAGMENT") as LibraryFragment
        val procedures = fragment.childFragmentManager.findFragmentByTag("f0") as ProceduresFragment
        val names = procedures.adapter!!.currentList.filterIsInstance<ProcedureViewModel>().map { it.name }
        // The "residents" group's procedure stays hidden from a user outside that group.
        assertEquals(listOf("Hip Replacement", "Total Knee Replacement"), names)
    }
}
