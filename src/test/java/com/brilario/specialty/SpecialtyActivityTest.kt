/*
 * Drives the older specialty screen against the stub server. The two top-level helpers sign in and
 * sync the library store, then open SpecialtyActivity on a specialty's uuid. The tests check the
 * screen's header and procedure list, opening a procedure's overview from a row, and each row's
 * layout on a fixed phone screen. Every test calls syncOldLibrary before openSpecialty, and
 * SpecialtyPlayTest in the same package uses both helpers as well.
 */
package com.brilario.specialty

import android.content.Intent
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import android.view.View
import org.junit.Assert.assertTrue

/** Signs in and syncs the middle generation's library store, as its library screen does when it loads. */
fun syncOldLibrary(app: StubServerApp) {
    signInWithCompleteProfile(app)
    val graph = app.getComponentInstance()
    // blockingSubscribe waits until the update stream completes, so the store is filled before the
    // caller opens a screen. The empty string goes where the residents test passes "residents".
    graph.libraryRepository.getLibraryDataUpdates(graph.userRepository.userAccessToken, "", true).blockingSubscribe()
}

/** The older specialty screen, opened on [specialtyUuid] as the older library opens it. */
fun openSpecialty(app: StubServerApp, specialtyUuid: String): SpecialtyActivity =
    Robolectric.buildActivity(SpecialtyActivity::class.java, Intent(app, SpecialtyActivity::class.java)
        .putExtra("SPECIALTY_UUID", specialtyUuid)).setup().get()

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class SpecialtyActivityTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun aSpecialtyListsItsProceduresUnderItsName() = try {
        syncOldLibrary(app)
        val specialty = openSpecialty(app, "sp-ortho")
        val root = specialty.window.decorView
        // Waiting on a row title ensures the list has loaded before the header title and item
        // count are read.
        idleUntil { root.hasText("Hip Replacement") }
        assertEquals("Orthopaedics", specialty.findViewById<CollapsingToolbarLayout>(R.id.specialty_header_container)!!.title)
        // Five rows for sp-ortho, plus a procedure of another specialty being absent, show that
        // the list holds only the opened specialty.
        assertEquals(5, specialty.findViewById<RecyclerView>(R.id.specialty_procedures_list)!!.adapter!!.itemCount)
        assertFalse(root.hasText("Laparoscopic Cholecystectomy"))
    } finally { app.server.stop() }

    @Test
    fun tappingAProcedureOpensItsOverview() = try {
        syncOldLibrary(app)
        // The current library (which the overview reads) as the library screen syncs it.
        l0.appComponent(app).getLibraryDomain().observeDownload("").blockingAwait()
        val specialty = openSpecialty(app, "sp-ortho")
        val list = specialty.findViewById<RecyclerView>(R.id.specialty_procedures_list)!!
        idleUntil { list.hasText("Hip Replacement") }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.hasText("Hip Replacement") }.performClick()
        val overview = Robolectric.buildActivity(ProcedureOverviewActivity::class.java, shadowOf(specialty).nextStartedActivity).setup().get()
        val title = overview.findViewById<TextView>(R.id.procedure_overview_title_text)!!
        // The overview fills its title only after loading, so the empty title right after setup is
        // waited out before comparing.
        idleUntil { title.text.isNotEmpty() }
        assertEquals("Hip Replacement", title.text.toString())
    } finally { app.server.stop() }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun eachRowShowsItsThumbnailAndAPlayButtonThatReads() = try {
        syncOldLibrary(app)
        val specialty = openSpecialty(app, "sp-ortho")
        val list = specialty.findViewById<RecyclerView>(R.id.specialty_procedures_list)!!
        idleUntil { list.childCount == 5 }
        val root = specialty.window.decorView
        drawScreen(root, "specialty-orthopaedics")
        for (row in (0 until list.childCount).map { list.getChildAt(it) }) {
            val play = row.findViewById<TextView>(R.id.procedure_play_button)!!
            val thumbnail = row.findViewById<View>(R.id.procedure_thumbnail_image)!!
            assertEquals("Learn", play.text.toString())
            // The width is compared with the capitalised label measured in the button's own paint.
            // The check then holds even if the label is drawn in capitals, which measure wider
            // than "Learn".
            assertTrue(play.width >= play.paint.measureText("LEARN") && thumbnail.width > 0 && thumbnail.height > 0)
        }
        // The header's back arrow is the toolbar's; the rows' views stand apart and every control reads.
        assertEquals(listOf<String>(), overlappingViews(list))
        assertEquals(listOf<String>(), blankControls(root))
    } finally { app.server.stop() }
}
