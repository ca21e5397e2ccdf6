/*
 * Checks a cold start. The test runs the androidx startup provider, then starts whatever activity
 * the manifest marks as launcher. It polls until that activity starts another one, and expects a
 * new user to reach WelcomeActivity showing the create-account text. The helpers flatten both view
 * ids and texts and Compose semantics texts into lines. The assertion can then search them
 * together, and they are printed for reading when the test fails.
 */
package com.brilario.launch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.welcome.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherSendsNewUserToWelcome() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Robolectric creates no manifest provider on its own; the device runs this one at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
        // The launcher class comes from the package manager, so the test follows the manifest
        // rather than naming an activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        Robolectric.buildActivity(launcher, launch).setup()
        // The launch screen waits for the configuration request, which runs on an I/O thread.
        var next: Intent? = null
        // The test polls for up to 10 s. Each pass advances the main looper by 100 ms, takes any
        // started activity, and sleeps 20 ms of real time so the I/O thread can progress. On
        // timeout next stays null, and the !! below fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(app).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(WelcomeActivity::class.java.name, next!!.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The welcome screen must not finish itself once its posted work has run.
        assertFalse(welcome.isFinishing)
        val screen = screen(welcome.window.decorView)
        println("Screen reached: ${welcome.javaClass.name}\n" + screen.joinToString("\n") { "  $it" })
        assertTrue(screen.any { it.contains(app.getString(R.string.welcome_page_create_account_button)) })
    }

    /** The views' ids and texts, with the texts of the Compose content. */
    private fun screen(view: View): List<String> {
        // Only positive ids are looked up. runCatching turns an id with no entry name into null
        // instead of an exception.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val own = listOfNotNull(id, (view as? TextView)?.text).joinToString(" ")
        // A view with neither id nor text adds no line, but its children are still visited.
        val lines = if (own.isEmpty()) mutableListOf() else mutableListOf("${view.javaClass.simpleName} $own")
        // Compose content is a single view whose texts live in its semantics tree, so they are
        // added from there.
        if (view is RootForTest) lines += texts(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) lines += screen(view.getChildAt(i))
        return lines
    }

    /**
     * Each node gives its own text pieces joined by spaces, followed by its children's texts,
     * depth first.
     */
    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.let { "text: $it" }) +
            node.children.flatMap { texts(it) }
}
