/*
 * Starts the app against the stub server on a fixed portrait screen with native graphics, and
 * checks what a signed-in user sees on My Surgeries and Home. One test follows the launcher's
 * routing to My Surgeries, then checks the server's titles, the layout and the bottom bar. The
 * other signs a first user out through the profile dialog with real touch events and signs a
 * second one in. It then checks that neither page still shows the first user's videos. The file
 * also holds top-level helpers for finding text and ids in a view tree and for checking the bottom
 * bar against the content.
 */
package com.brilario.bff

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.blankControls
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.navigation.Destination
import com.brilario.drawScreen
import com.brilario.home.ui.HomeActivity
import com.brilario.launch.LaunchActivity
import com.brilario.overlappingViews
import com.brilario.profile.ProfileActivity
import com.brilario.tapOnScreen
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

/**
 * The fixed screen qualifiers keep pixel positions stable between runs, and NATIVE graphics draws
 * real pixels, which the icon bitmap comparison in assertBottomBarUnderContent needs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MySurgeriesLaunchTest {

    @Test
    fun signedInUserWithCompleteProfileLandsOnMySurgeriesPageFromServerWithItsVideosAboveTheBottomBar() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app, "ada@example.org")

            // The manifest's launcher intent; the !! fails if the package declares none.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // Created, started and resumed, not made visible: in NATIVE graphics the launcher lays itself out without end.
            Robolectric.buildActivity(LaunchActivity::class.java, launch).create().start().resume()
            // The launcher starts its next activity later on the looper; peeking leaves the intent
            // in the queue for the following line to take.
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            val next = shadowOf(app).nextStartedActivity
            // A signed-in user with a complete profile must be routed straight to My Surgeries.
            assertEquals(MySurgeriesBffActivity::class.java.name, next.component!!.className)

            // The launcher's own intent is reused so the page gets the extras it was sent with;
            // visible() attaches the window so global visible rects are real.
            val surgeries = Robolectric.buildActivity(MySurgeriesBffActivity::class.java, next).setup().visible().get()
            val root = surgeries.window.decorView
            // Both titles arrive from the server asynchronously.
            idleUntil { root.hasText("Total hip replacement") && root.hasText("Knee arthroscopy") }
            drawScreen(root, "my-surgeries")
            // Checked again because idleUntil does not fail when its condition never holds.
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

    @Test
    fun aUserWhoSignsInAfterAnotherSignedOutSeesOnHomeAndMySurgeriesNoneOfTheOthersVideos() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // Home and My Surgeries as the bottom bar opens them (the app keeps each page a minute by its address).
            fun pages() = listOf(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)),
                Robolectric.buildActivity(MySurgeriesBffActivity::class.java, Intent(app, MySurgeriesBffActivity::class.java)
                    .putExtras(Destination.SURGERIES_BFF.extras!!))).map { it.setup().visible().get().window.decorView }
            val users = signInWithCompleteProfile(app, "ada@example.org")
            // Pages are built only after sign-in, so they load the signed-in user's data.
            val ada = pages()
            idleUntil { ada.all { it.hasText("Total hip replacement") } }

            // Ada logs out on her profile tab and confirms in the dialog, by touches.
            val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().visible().get()
            // The tap waits until the profile has loaded its name.
            idleUntil { profile.binding.profileName.text.isNotEmpty() }
            profile.binding.logoutView.tapOnScreen()
            // The dialog is added asynchronously and is found by the tag equal to its class name.
            idleUntil { profile.supportFragmentManager.findFragmentByTag(AlertDialog::class.java.name) != null }
            val dialog = profile.supportFragmentManager.findFragmentByTag(AlertDialog::class.java.name) as DialogFragment
            // The dialog view's first child is the Compose root. Its merged nodes give the "Log
            // out" button, whose bounds' center is in window coordinates.
            val button = ((dialog.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true).first {
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Log out" } == true && it.config.getOrNull(SemanticsActions.OnClick) != null
            }.boundsInWindow.center
            // A DOWN then an UP at the same window point goes through the dialog window's decor
            // view, so Compose sees a full tap rather than an invoked action.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                dialog.dialog!!.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.x, button.y, 0))
            // Both the cached user and the stored token must be gone before the next user signs
            // in.
            idleUntil { users.getCachedUser() == null && users.sharedPrefsManager.getAccessToken() == null }

            // A new user, shared none of them, signs in.
            signInWithCompleteProfile(app, "eve@example.org")
            // New activities, so nothing is carried over from the pages built for the first user.
            val eve = pages()
            // Home's Library text and My Surgeries' empty message show that both pages finished
            // loading for the new user.
            idleUntil { eve[0].hasText("Library") && eve[1].hasText("Nothing here yet.") }
            // One boolean per page, Home then My Surgeries; either title on either page fails the
            // test.
            assertEquals(listOf(false, false), eve.map { it.hasText("Total hip replacement") || it.hasText("Knee arthroscopy") })
            assertTrue(eve[1].hasText("Nothing here yet."))
        } finally {
            app.server.stop()
        }
    }
}

/**
 * findViewsWithText with the text flag matches a TextView whose text contains [text], ignoring
 * case, and skips children that are not VISIBLE; only TextViews count.
 */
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
    // Each rect is the view's visible part in screen coordinates; the !! fails if the layout lacks
    // the id.
    fun rect(id: Int) = Rect().also { activity.findViewById<View>(id)!!.getGlobalVisibleRect(it) }
    val bar = rect(R.id.bottom_navigation)
    val divider = rect(R.id.navigation_divider)
    val content = rect(R.id.content_frame)
    // The bar's bottom equals the decor height, so it touches the screen's bottom edge.
    assertEquals(activity.window.decorView.height, bar.bottom)
    assertTrue("the bar is shown: $bar", bar.height() > 0)
    // Bar, divider and content are stacked without gaps: divider on the bar, content on the
    // divider.
    assertEquals(bar.top, divider.bottom)
    assertEquals(divider.top, content.bottom)
    // Each item icon is drawn into a bitmap of its own size, so the comparison sees what the bar
    // draws.
    val icons = activity.findViewById<View>(R.id.bottom_navigation)!!.viewsWithId(com.google.android.material.R.id.navigation_bar_item_icon_view)
        .map { icon -> Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) } }
    // Each icon is compared with every earlier one by sameAs; with 4 icons that is 6 pairs. At
    // least 3 items are required.
    assertTrue("${icons.size} items", icons.size >= 3 && icons.indices.all { i -> (0 until i).none { icons[it].sameAs(icons[i]) } })
}
