package com.brilario.library

import android.content.Intent
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.navigation.NavItemSelectedListener
import com.brilario.home.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class LibraryBrowseTest {

    @Test
    fun homesLibraryEntryShowsTheServersProcedures() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            NavItemSelectedListener(home).onNavigationItemSelected(RoboMenuItem(R.id.bottom_navigation_action_library))
            val next = shadowOf(home).nextStartedActivity
            assertEquals(LibraryActivity::class.java.name, next.component!!.className)

            val library = Robolectric.buildActivity(LibraryActivity::class.java, next).setup().get()
            val root = library.window.decorView
            idleUntil { root.hasText("Total Knee Replacement") }
            assertTrue(root.hasText("Hip Replacement"))
            // The "residents" group's procedure stays hidden from a user outside that group.
            assertTrue(!root.hasText("Laparoscopic Cholecystectomy"))
        } finally {
            app.server.stop()
        }
    }
}
