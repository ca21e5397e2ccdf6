package com.brilario.bff

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.brilario.R
import com.brilario.blankControls
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
import com.brilario.drawScreen
import com.brilario.launch.LaunchActivity
import com.brilario.overlappingViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MySurgeriesLaunchTest {

    @Test
    fun signedInUserWithCompleteProfileLandsOnMySurgeriesPageFromServerWithItsVideosAboveTheBottomBar() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app, "ada@example.org")

            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // Created, started and resumed, not made visible: in NATIVE graphics the launcher lays itself out without end.
            Robolectric.buildActivity(LaunchActivity::class.java, launch).create().start().resume()
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            val next = shadowOf(app).nextStartedActivity
            assertEquals(MySurgeriesBffActivity::class.java.name, next.component!!.className)

            val surgeries = Robolectric.buildActivity(MySurgeriesBffActivity::class.java, next).setup().visible().get()
            val root = surgeries.window.decorView
            idleUntil { root.hasText("Total hip replacement") && root.hasText("Knee arthroscopy") }
            drawScreen(root, "my-surgeries")
            assertTrue(root.hasText("Total hip replacement") && root.hasText("Knee arthroscopy"))
            assertBottomBarUnderContent(surgeries)
            // Each video row's title, subtitle and image apart (the image's over-image text is drawn on it).
            val overImage = root.viewsWithId(R.id.text_widescreen_over_image)
            assertEquals(emptyList<String>(), overlappingViews(root, overImage))
            assertEquals(emptyList<String>(), blankControls(root))
        } finally {
            app.server.stop()
        }
    }
}

fun View.hasText(text: String): Boolean {
    val found = ArrayList<View>()
    findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    return found.any { it is TextView }
}

/** The views under this one with the id [id]. */
fun View.viewsWithId(id: Int): List<View> =
    if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).viewsWithId(id) } + listOfNotNull(takeIf { it.id == id })
    else listOfNotNull(takeIf { it.id == id })

/**
 * The bottom navigation bar lies along the screen's bottom edge, under the divider, and the content ends above both;
 * each item's icon, drawn as the bar shows it, differs from every other item's.
 */
fun assertBottomBarUnderContent(activity: Activity) {
    fun rect(id: Int) = Rect().also { activity.findViewById<View>(id)!!.getGlobalVisibleRect(it) }
    val bar = rect(R.id.bottom_navigation)
    val divider = rect(R.id.navigation_divider)
    val content = rect(R.id.content_frame)
    assertEquals(activity.window.decorView.height, bar.bottom)
    assertTrue("the bar is shown: $bar", bar.height() > 0)
    assertEquals(bar.top, divider.bottom)
    assertEquals(divider.top, content.bottom)
    val icons = activity.findViewById<View>(R.id.bottom_navigation)!!.viewsWithId(com.google.android.material.R.id.navigation_bar_item_icon_view)
        .map { icon -> Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) } }
    assertTrue("${icons.size} items", icons.size >= 3 && icons.indices.all { i -> (0 until i).none { icons[it].sameAs(icons[i]) } })
}
