/*
 * Walks through the older single-screen onboarding for an account that is already logged in
 * through the user repository. The test fills in the first and last name, then picks a profession,
 * a status and a specialty from one list that is refilled after each pick, confirms, and expects
 * the library to open. It then checks what the server stored for the account and the first name
 * the repository holds.
 */
package com.brilario.welcome.onboarding

import android.view.View
import com.brilario.assertDrawnApart
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.library.LibraryActivity
import com.brilario.welcome.resetpassword.createAccount
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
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
class LegacyOnboardingTest {

    /** Taps the shown choice with this label. */
    private fun OnboardingActivity.choose(label: String) {
        // The list is refilled after each pick, so the test waits until a row with this label
        // appears; rows that are not TextViews never match.
        idleUntil { choicesList.childCount > 0 && (0 until choicesList.childCount).any { textOf(it) == label } }
        // If several rows carry the label, the first one in list order is tapped.
        val row = (0 until choicesList.childCount).first { textOf(it) == label }
        choicesList.getChildAt(row).performClick()
    }

    /**
     * Returns null for a child that is not a TextView.
     */
    private fun OnboardingActivity.textOf(child: Int): String? =
        (choicesList.getChildAt(child) as? android.widget.TextView)?.text?.toString()

    @Test
    fun theNameAndTheChosenProfessionStatusAndSpecialtyAreSavedThenTheLibraryOpens() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            createAccount(app, "ana@example.org")
            val users = app.getComponentInstance().userRepository
            // Runs the login on an IO thread and blocks until it completes, so the repository
            // holds the user before the screen starts.
            users.loginUser("ana@example.org", "Secret-pass-42").subscribeOn(Schedulers.io()).blockingGet()
            val screen = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
            // Typing waits for two conditions: the name section must be shown and the loading
            // overlay must be gone.
            idleUntil { screen.isNameSectionVisible && screen.loadingContainer.visibility == View.GONE }
            // The two name fields and Confirm one under another.
            assertDrawnApart(screen.window.decorView, "mid-onboarding-name")
            screen.firstName.setText("Ana")
            screen.lastName.setText("Reyes")
            idleUntil { screen.confirmName.isEnabled }
            screen.confirmName.performClick()
            screen.choose("Surgeon")
            screen.choose("Consultant")
            screen.choose("Orthopaedics")
            idleUntil { screen.confirmSelected.isEnabled }
            screen.confirmSelected.performClick()
            idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
            assertEquals(LibraryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            val details = app.server.userDetails("ana@example.org")!!
            assertEquals("Reyes", details["last_name"].asString)
            assertEquals("Surgeon", details["profession"].asJsonObject["label"].asString)
            assertEquals("Consultant", details["profession_status"].asJsonObject["label"].asString)
            // Only the first specialty is checked, since a single one was picked.
            assertEquals("Orthopaedics", details["specialties"].asJsonArray[0].asJsonObject["label"].asString)
            // The first name is checked on the repository's user, while the server checks above
            // cover the last name and the picks.
            assertEquals("Ana", users.user.firstName)
        } finally {
            app.server.stop()
        }
    }
}
