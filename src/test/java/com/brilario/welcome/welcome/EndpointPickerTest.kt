/*
 * A Robolectric test of the environment picker on WelcomeActivity. It opens the dropdown, checks
 * that each EnvironmentType name appears among the clickable nodes, picks TEST, and checks that
 * TEST's baseUrl is saved in the default preferences. The nodes helper gathers semantics nodes
 * from every attached window root, because the opened menu is not part of the activity's own
 * content view.
 */
package com.brilario.welcome.welcome

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EndpointPickerTest {

    /** The semantics nodes of every window's Compose content (the screen and its open menus). */
    private fun nodes(): List<SemanticsNode> {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // WindowManagerGlobal is a hidden platform class, so it is reached by reflection;
        // getInstance is static, so it is invoked on null.
        val global = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getInstance").invoke(null) }
        val names = global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<*>
        // Walks the view tree depth-first and keeps every ViewRootForTest, the views that host
        // Compose content.
        fun owners(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { owners(group.getChildAt(it)) } } ?: emptyList())
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return names.flatMap { owners(global.javaClass.getMethod("getRootView", String::class.java).invoke(global, it) as View) }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Matches when this node or any descendant has a Text entry equal to the text, since a menu
     * item's label may sit on a child of its clickable node.
     */
    private fun SemanticsNode.saying(text: String): Boolean = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
        children.any { it.saying(text) }

    @Test
    fun pickerListsTheEnvironmentsAndSavesTheChoice() {
        // Runs the manifest's androidx start-up initializers before the activity, as startWelcome
        // does.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
        val screen = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // The substring "ropdown" matches both "Dropdown" and "dropdown" in the content
        // description.
        nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { "ropdown" in it } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Collected again after the menu opened, so the items of the new window are included.
        val items = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        EnvironmentType.values().forEach { type -> assertTrue(type.name, items.any { it.saying(type.name) }) }
        // The click action is taken before the screen is destroyed, while its node can still be
        // found.
        val test = items.first { it.saying("TEST") }.config[SemanticsActions.OnClick].action!!
        // A choice restarts the process (Runtime.exit); the screen is closed first so that no
        // restart event is collected and the test VM goes on.
        screen.pause().stop().destroy()
        test.invoke()
        // The saved value is the environment's baseUrl, not its name; screen.get() still returns
        // the destroyed activity for use as a context.
        assertEquals(EnvironmentType.TEST.baseUrl,
            PreferenceManager.getDefaultSharedPreferences(screen.get()).getString("CURRENT_ENVIRONMENT", null))
    }
}
