/*
 * Tests FeedbackActivity through SignedInUser, which supplies the stub server and the await and
 * tap helpers. One test reaches feedback through ProfileActivity's started intent, and the other
 * opens it directly and recreates it while the request is still under way. Both tap "9" and then
 * "Send", wait until the activity is finishing, and then read the messages the server holds for
 * support. @After stops the user's server.
 */
package com.brilario.feedback

import android.content.Intent
import com.brilario.bff.StubServerApp
import com.brilario.profile.ProfileActivity
import com.brilario.profile.SignedInUser
import org.junit.After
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
class SendFeedbackTest {
    /**
     * JUnit makes a new instance for each test method, so each test constructs its own
     * SignedInUser, and stop() ends its server afterwards.
     */
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun profileOpensFeedbackWhichSendsTheScoreToSupport() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        profile.binding.sendFeedbackView.performClick()
        // Takes the intent that the click started; that same intent is used below to build the
        // actual FeedbackActivity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        // Taps once the element is there (the send button shows after a score is picked).
        for (label in listOf("9", "Send")) user.await { runCatching { user.tap(feedback.window.decorView, label) }.isSuccess }
        // The screen finishing is the sign that the send has completed, so the server is read only
        // after it.
        user.await { feedback.isFinishing }

        assertTrue(feedback.isFinishing)
        // single() fails when no message, or more than one, reached support.
        val message = user.server.supportMessages().single()
        assertEquals("ada@mail.example", message["from"].asString)
        // The score is found as a JSON fragment inside the subject, with the value as the string
        // "9".
        assertTrue(message["subject"].asString.contains("\"npsScore\":\"9\""))
    }

    @Test
    fun feedbackSentJustBeforeARotationStillArrivesAndClosesTheScreen() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java)).setup()
        for (label in listOf("9", "Send")) user.await { runCatching { user.tap(screen.get().window.decorView, label) }.isSuccess }
        // recreate destroys the activity and builds a new one, so the later checks call
        // screen.get() again to reach the new instance.
        screen.recreate() // rotated while the request is still on its way
        user.await { screen.get().isFinishing }

        // The message reaches support and the rotated screen closes on the answer.
        assertEquals(1, user.server.supportMessages().size)
        assertTrue(screen.get().isFinishing)
    }
}
