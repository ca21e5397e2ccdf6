package com.brilario.specialty

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.library.LibraryServerRule
import com.brilario.library.LibraryTestApp
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibraryTestApp::class)
class SpecialtyFragmentTest {
    @get:Rule val backend = LibraryServerRule()

    @Test
    fun librarySpecialtyLinkShowsThatSpecialtysProcedures() {
        // UrlNavigator opens a specialty link as the library with SPECIALTY_UUID.
        val activity = backend.openLibrary("SPECIALTY_UUID" to "sp-ortho")

        val fragment = activity.supportFragmentManager.findFragmentByTag("SpecialtyFragment") as SpecialtyFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.specialty_procedures_list)!!
        val names = (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<ProcedureViewModel>().map { it.name }
        assertEquals(listOf("Hip Replacement", "Total Knee Replacement"), names)
    }
}
