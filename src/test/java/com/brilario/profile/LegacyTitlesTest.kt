package com.brilario.profile

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.entry.registerThroughTheLegacySplash
import com.brilario.entry.signOutAndStop
import com.brilario.profile.activities.ProfileChangePasswordActivity
import com.brilario.profile.activities.ProfileEditActivity
import com.brilario.profile.activities.ProfileVerificationActivity
import com.brilario.profile.activities.ProfileViewActivity
import com.brilario.stream.StreamActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A new medic's registration specialty step and legacy profile, profile edit, change password and verification
 * screens: no shown title, header, label or button is blank, and the verification form's warning shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class LegacyTitlesTest {
    // Titles, headers and labels (a tooltip's header is its titleTextView); every button counts too.
    private val titles = setOf(R.id.tvTitle, R.id.titleTextView, R.id.tvChannelViewMore, R.id.usePreregisteredEmail,
        R.id.title_text_view, R.id.sub_title_text_view, R.id.tvFirstAlert, R.id.tvInterest)

    /** The shown titles and buttons under v that read nothing, by id. */
    private fun blank(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { blank(v.getChildAt(it)) }
        v is TextView && (v is Button || v.id in titles) && v.text.isBlank() ->
            listOf(if (v.id > 0) v.resources.getResourceEntryName(v.id) else v.javaClass.simpleName)
        else -> emptyList()
    }

    /** The screen's blanks, with all its profile rows laid out. */
    private fun blanks(screen: Activity): List<String> {
        screen.findViewById<RecyclerView>(R.id.my_recycler_view)?.apply { measure(0, 0); layout(0, 0, 1000, 8000) }
        return blank(screen.window.decorView)
    }

    @Test
    fun noShownTitleOrButtonIsBlank() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val entry = registerThroughTheLegacySplash("efua@example.org", R.id.tvAttendSurgeon)
            val stream = Robolectric.buildActivity(StreamActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            stream.findViewById<View>(R.id.cfProfile)!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val profile = Robolectric.buildActivity(ProfileViewActivity::class.java, shadowOf(stream).nextStartedActivity).setup().get()
            val screens = listOf(entry, profile) + listOf(ProfileEditActivity::class.java, ProfileChangePasswordActivity::class.java,
                ProfileVerificationActivity::class.java).map { Robolectric.buildActivity(it).setup().get() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

            val found = screens.associate { it.javaClass.simpleName to blanks(it) }
            assertEquals(found.mapValues { emptyList<String>() }, found)

            // The verification form's button, tapped while the form is empty, says in the screen's bar what is missing.
            val verification = screens.last()
            verification.findViewById<View>(R.id.cvProfileVerifyRequest)!!.performClick()
            assertTrue(verification.findViewById<TextView>(R.id.message)!!.text.isNotBlank())
        } finally {
            signOutAndStop(app)
        }
    }
}
