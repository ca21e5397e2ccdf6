/*
 * Walks from the library screen to one specialty's procedures. It opens LibraryActivity as the
 * bottom navigation does and switches the library's pager to the specialties tab. It then clicks
 * the Orthopaedics cell and checks that the SpecialtyFragment added under its tag lists procedures
 * down to the last row.
 */
package com.brilario.specialty

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.library.LibraryActivity
import com.brilario.library.LibraryFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class SpecialtyProceduresTest {

    @Test
    fun specialtiesGridOpensOneSpecialtysProcedures() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            // The intent the bottom navigation's library entry builds.
            val intent = Intent(app, LibraryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            val library = Robolectric.buildActivity(LibraryActivity::class.java, intent).setup().get()
            val root = library.window.decorView
            idleUntil { root.hasText("Hip Replacement") }
            // The specialties tab: empty specialties (no procedure the user sees) are not offered.
            val home = library.supportFragmentManager.findFragmentByTag("LIBRARY_BASE_FRAGMENT") as LibraryFragment
            // Setting the pager item directly selects the specialties tab without a swipe; the
            // Orthopaedics text appearing afterwards shows that index 1 is that tab.
            home.binding.phoneContainer.currentItem = 1
            idleUntil { root.hasText("Orthopaedics") }
            assertFalse(root.hasText("Neurosurgery"))
            val found = ArrayList<View>().also { root.findViewsWithText(it, "Orthopaedics", View.FIND_VIEWS_WITH_TEXT) }
            var cell: View = found.first()
            // The view found is a label inside the cell, so the walk climbs its parents until it
            // reaches the view holding the click listener.
            while (!cell.hasOnClickListeners()) cell = cell.parent as View
            cell.performClick()

            idleUntil { library.supportFragmentManager.findFragmentByTag("SpecialtyFragment")?.view?.hasText("Hip Replacement") == true }
            val specialty = library.supportFragmentManager.findFragmentByTag("SpecialtyFragment") as SpecialtyFragment
            // The last row, below the screen's end, is scrolled to, as a user does.
            val list = specialty.requireView().findViewById<RecyclerView>(R.id.specialty_procedures_list)!!
            // A RecyclerView binds only rows near the visible area, so the bottom row's title
            // appears only after the list has been scrolled. Each miss scrolls half the list's
            // height before the next poll.
            idleUntil { specialty.requireView().hasText("Total Knee Replacement") || false.also { list.scrollBy(0, list.height / 2) } }
            assertTrue(specialty.requireView().hasText("Total Knee Replacement"))
        } finally {
            app.server.stop()
        }
    }
}
