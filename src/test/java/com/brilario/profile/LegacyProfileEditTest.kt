/*
 * Registers a new user through the legacy splash, then opens the legacy profile edit screens under
 * the stub server app and checks what they show or save. The open helper builds each activity
 * through its full setup and then drains the main looper, so work posted during start-up has run
 * before any view is read. Each picker is paired with a lambda that reads the matching field of
 * UserManager's current user, which is where a row tap writes. Every test signs out and stops the
 * server in a finally block, so a failed assertion still leaves the app signed out for the next
 * test.
 */
package com.brilario.profile

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.entry.registerThroughTheLegacySplash
import com.brilario.entry.signOutAndStop
import com.brilario.profile.activities.ProfileChangePasswordActivity
import com.brilario.profile.activities.ProfileCountryActivity
import com.brilario.profile.activities.ProfileHospitalActivity
import com.brilario.profile.activities.ProfileInterestActivity
import com.brilario.profile.activities.ProfileMedSchoolActivity
import com.brilario.profile.activities.ProfileOccupationActivity
import com.brilario.profile.activities.ProfileProfessionActivity
import com.brilario.profile.activities.ProfileStageActivity
import com.brilario.profile.customViews.ProfileListItem
import com.brilario.users.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The legacy profile edit screens open for a new user; each picker lists the choices the app ships
 * (assets/strings/app-jsons) and a tap saves one on the profile; the profession screen's title and rows read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class LegacyProfileEditTest {

    /**
     * setup runs create, start and resume in order; idling afterwards runs the handlers those
     * steps posted.
     */
    private fun <T : Activity> open(screen: Class<T>): T =
        Robolectric.buildActivity(screen).setup().get().also { ShadowLooper.idleMainLooper() }

    @Test
    fun eachPickerListsItsChoicesAndATapSavesOne_andTheProfessionScreenReads() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // The second argument is the profession button tapped on the registration step, and it
            // decides which screens and rows the profile offers.
            registerThroughTheLegacySplash("kofi@example.org", R.id.tvResSurgeon)
            // These three screens are only opened, never read, so the loop checks just that none
            // of them throws on start-up.
            for (screen in listOf(ProfileInterestActivity::class.java, ProfileHospitalActivity::class.java,
                    ProfileChangePasswordActivity::class.java)) {
                open(screen)
            }
            // Each picker's rows, then its second row tapped: what the profile then holds.
            val pickers = listOf(
                ProfileCountryActivity::class.java to { UserManager.currentUser.residenceCountry as Any },
                ProfileMedSchoolActivity::class.java to { UserManager.currentUser.medicalSchool },
                ProfileOccupationActivity::class.java to { UserManager.currentUser.medicalOccupation },
                ProfileStageActivity::class.java to { UserManager.currentUser.stage })
            // For each picker, the row titles are read before the tap, and the looper is idled
            // after it, so saved() reads the stored choice. For example, the country list's second
            // row, France, saves as "FR".
            val picked = pickers.map { (screen, saved) ->
                val list = open(screen).findViewById<RecyclerView>(R.id.my_recycler_view)!!
                // Only laid-out children are counted, so this reads the rows the RecyclerView
                // bound on screen, which can be fewer than its adapter holds.
                val rows = (0 until list.childCount).map { (list.getChildAt(it) as ProfileListItem).title }
                // The safe call means a list with fewer than two rows does not throw here; the
                // mismatch then shows in the assertion below.
                list.getChildAt(1)?.performClick()
                ShadowLooper.idleMainLooper()
                rows to saved()
            }
            // Each pair is the list's titles in order and the value saved for its second row.
            assertEquals(listOf(
                listOf("Brazil", "France", "Germany", "United Kingdom", "United States") to "FR",
                listOf("Harvard Medical School", "Imperial College London", "Johns Hopkins University School of Medicine",
                    "University of Oxford") to 3,
                listOf("Nurse", "Operating Department Practitioner", "Physician Assistant", "Surgical Technologist") to 2,
                listOf("PGY-1", "PGY-2", "PGY-3", "PGY-4", "PGY-5") to 2), picked)

            // The profession screen is a fixed layout, not a list, so its title, subtitle and the
            // four options are read by id in that order.
            val profession = open(ProfileProfessionActivity::class.java)
            assertEquals(listOf("Profession", app.getString(R.string.profileProfessionSubtitle), "Attending Surgeon",
                    "Resident Physician", "Dental Professional", "Non-medical"),
                listOf(R.id.tvTitleProfession, R.id.tvSubTitleProfession, R.id.tvAttendSurgeon, R.id.tvResPhysician,
                    R.id.tvDentalProfessional, R.id.tvNonMedic).map { profession.findViewById<TextView>(it)!!.text.toString() })
        } finally {
            // Runs even after a failed assertion.
            signOutAndStop(app)
        }
    }

    @Test
    fun theInterestScreenTurnedThenLeftWithBackDoesNotCrash() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            registerThroughTheLegacySplash("ama@example.org", R.id.tvResSurgeon)
            // The controller is kept rather than its activity, because recreate is called on the
            // controller.
            val screen = Robolectric.buildActivity(ProfileInterestActivity::class.java).setup()
            ShadowLooper.idleMainLooper()
            // The screen turns: the activity is made again from its saved state, and the user presses back.
            screen.recreate()
            ShadowLooper.idleMainLooper()
            // Back is pressed on the new instance that get() returns after recreate, not the
            // destroyed one.
            screen.get().onBackPressed()
            ShadowLooper.idleMainLooper()
            // No specialty is checked (the engine's stand-in lists none), so nothing is saved and the screen closes.
            assertTrue(screen.get().isFinishing)
        } finally {
            signOutAndStop(app)
        }
    }

    @Test
    fun aNonMedicLeavesTheInterestScreenWithBack() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // A non-medic is registered here, yet the interest screen is still opened directly,
            // and back must finish it.
            registerThroughTheLegacySplash("ike@example.org", R.id.tvNonMedic)
            val screen = open(ProfileInterestActivity::class.java)
            screen.onBackPressed()
            assertTrue(screen.isFinishing)
        } finally {
            signOutAndStop(app)
        }
    }
}
