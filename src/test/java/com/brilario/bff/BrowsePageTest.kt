package com.brilario.bff

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.brilario.R
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.UrlNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class BrowsePageTest {

    @Test
    fun browseLinkOpensSearchHeaderWhoseTabsSwitchAndWhoseListLoadsTheNextPage() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            assertTrue(UrlNavigator(from).openUrl("https://www.brilario.com/generic/browse"))
            val intent = shadowOf(from).nextStartedActivity
            assertEquals(Destination.BFF.className, intent.component!!.className)

            val page = Robolectric.buildActivity(BffActivity::class.java, intent).setup().visible().get()
            val root = page.window.decorView
            idleUntil { root.hasText("Shoulder arthroscopy") }
            assertEquals("Search procedures", root.findViewById<EditText>(R.id.search_header_edit_text)!!.hint.toString())
            // The first page, then the second that its pagination anchor fetched.
            assertTrue(root.hasText("Hip arthroplasty") && root.hasText("Shoulder arthroscopy"))

            val tabs = root.findViewById<TabLayout>(R.id.segmented_control_tab_layout)!!
            tabs.getTabAt(1)!!.select()
            idleUntil { root.hasText("Total hip replacement") }
            assertTrue(root.hasText("Total hip replacement"))
        } finally {
            app.server.stop()
        }
    }
}
