package com.brilario.domain.procedure

import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.procedure.overview.openKneeOverview
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ProcedureBookmarkManagerTest {

    @Test
    fun theOverviewsBookmarkButtonBookmarksTheProcedureAndATapAgainUnbookmarksIt() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val userId = signInWithCompleteProfile(app).getCachedUser()!!.userId
            val overview = openKneeOverview(app)
            idleUntil { overview.findViewById<View>(R.id.bookmark)?.hasOnClickListeners() == true }

            overview.findViewById<View>(R.id.bookmark)!!.performClick()
            idleUntil { app.server.bookmarks(userId).isNotEmpty() }
            assertEquals(setOf("proc-knee-1"), app.server.bookmarks(userId))
            overview.findViewById<View>(R.id.bookmark)!!.performClick()
            idleUntil { app.server.bookmarks(userId).isEmpty() }
            assertEquals(emptySet<String>(), app.server.bookmarks(userId))
        } finally {
            app.server.stop()
        }
    }
}
