/*
 * Checks that taps and page visits reach Pinpoint as logged events, and that a page entered again
 * through pause and resume is reported once. It also checks which page and screen names a video
 * share tap carries.
 */
package com.brilario.analytics

import com.brilario.analytics.generated.instances.InteractionEvent
import com.brilario.welcome.createaccount.CreateAccountActivity
import com.brilario.welcome.welcome.clickCompose
import com.brilario.welcome.welcome.startWelcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ScreenTrackingTest {

    @Test
    fun tapsAndEnteredPagesReachPinpointAndARepeatedPageIsSentOnce() {
        val welcome = startWelcome()
        welcome.clickCompose("createAccountButton")
        // Builds the screen from the intent that the welcome tap started, so it opens the way the
        // app would open it.
        val createAccount = Robolectric.buildActivity(CreateAccountActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
        // Back on the same page (e.g. after the share sheet): the page is not reported again.
        createAccount.pause().resume()

        // The Pinpoint stand-in writes each event it submits to the log.
        val sent = ShadowLog.getLogsForTag("PinpointAnalytics").map { it.msg }
        assertTrue(sent.any { "create_account_button" in it && "welcome_page" in it })
        // Exactly one page_enter is logged for the page, though the page resumed twice.
        assertEquals(1, sent.count { it.contains("page_enter") && "page_name=create_account_page" in it })
    }

    @Test
    fun aVideoShareTapKeepsItsPageAndTheScreenItCameFrom() {
        val properties = InteractionEvent.VideoShareShareButton("video_page", "home_page").properties
        // The event fixes its page as video_share_page and takes its first argument, video_page,
        // as the screen; the second argument, home_page, is not checked here.
        assertEquals(listOf("video_share_page", "video_page"), listOf(properties["page_name"], properties["screen_name"]))
    }
}
