package com.brilario.profile

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.blankControls
import com.brilario.LegacyEngineNativeGraphics
import com.brilario.drawScreen
import com.brilario.entry.registerThroughTheLegacySplash
import com.brilario.entry.signOutAndStop
import com.brilario.languages.Language
import com.brilario.nameOf
import com.brilario.overlappingViews
import com.brilario.profile.abstraction.AProfileText
import com.brilario.profile.activities.ProfileChangePasswordActivity
import com.brilario.profile.activities.ProfileEditActivity
import com.brilario.profile.activities.ProfileVerificationActivity
import com.brilario.profile.activities.ProfileViewActivity
import com.brilario.showsText
import com.brilario.shownLeaves
import com.brilario.stream.StreamActivity
import com.brilario.uiutils.ShownEdittext
import com.brilario.users.UserManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The legacy profile's screens as a new user sees them, drawn (target/screens/legacy-*.png) with a phone's size: no shown
 * views over each other, no blank control or empty line, and what each screen is for reads. A medic's profile: the
 * verify bar's message across the bar, the specialties card's heading and prompt, the language list's eight rows; its ⋮
 * menu's "Edit profile" opens the edit screen, where a new first name is saved; from there change password (each
 * field under its label, a short new password's error whole) and the verification form (each heading above its field,
 * a white title on the dark bar). A student's profile: the year row reads the year.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Category(LegacyEngineNativeGraphics::class)
class LegacyProfileScreensTest {

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun View.top(): Int = IntArray(2).also(::getLocationOnScreen)[1]

    /**
     * What a user can't read or tap on the screen: shown views over each other, blank controls (a field with a hint
     * isn't blank) and texts that take a line but read nothing.
     */
    private fun faults(root: View, skipped: Collection<View> = emptyList()): List<String> {
        val emptyLines = shownLeaves(root, skipped).filterIsInstance<TextView>()
            .filter { it.text.isBlank() && it.hint.isNullOrBlank() && it.width > it.totalPaddingLeft + it.totalPaddingRight }
        return overlappingViews(root, skipped) +
            blankControls(root) +
            emptyLines.map { "${nameOf(it)} reads nothing" }
    }

    /** A new medic's profile, opened from the stream's rail menu as the app opens it, with its verify bar shown. */
    private fun profileOfANewUser(app: StubServerApp, email: String, profession: Int): ProfileViewActivity {
        registerThroughTheLegacySplash(email, profession)
        val stream = Robolectric.buildActivity(StreamActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        stream.findViewById<View>(R.id.cfProfile)!!.performClick()
        idle(300)
        return Robolectric.buildActivity(ProfileViewActivity::class.java, shadowOf(stream).nextStartedActivity).setup().get()
            .also { idle(1000) } // the verify bar comes after 800 ms
    }

    /** The profile rows (title and value) under v. */
    private fun rows(v: View): List<AProfileText> = when (v) {
        is AProfileText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get().also { idle(500) }
    }

    /** Taps the bar's ⋮, then the popup's row that reads [title], as a user picks a menu item. */
    private fun pickFromOverflow(screen: Activity, title: String) {
        shownLeaves(screen.window.decorView).single { it.contentDescription == screen.getString(R.string.abc_action_menu_overflow_description) }
            .performClick()
        idle(300)
        val list = shadowOf(screen.application).latestPopupWindow.contentView as ListView
        drawScreen(list.rootView, "legacy-profile-menu")
        val row = (0 until list.childCount).single { list.getChildAt(it).showsText(title) }
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row))
        idle(300)
    }

    @Test
    fun aMedicsProfileScreensRead_andTheMenuOpensTheEditScreenWhereANameIsSaved() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val profile = profileOfANewUser(app, "ama@example.org", R.id.tvAttendSurgeon)
            val root = profile.window.decorView
            drawScreen(root, "legacy-profile-medic")
            assertEquals(emptyList<String>(), faults(root))
            val message = profile.findViewById<TextView>(R.id.message)!!
            assertTrue("the verify bar's message is ${message.width}px wide", message.width > root.width / 2)
            // A medic with no specialty yet: the card's heading, and a prompt where the specialty goes.
            val specialty = profile.findViewById<TextView>(R.id.tvSpecialty)!!
            assertEquals(listOf(app.getString(R.string.registerSpecialtyTitle), app.getString(R.string.registerSpecialtyInstruction)),
                listOf((specialty.parent as View).findViewById<TextView>(R.id.tvTitle)!!.text.toString(), specialty.hint.toString()))

            pickFromOverflow(profile, app.getString(R.string.lib_menu_language))
            val languages = profile.supportFragmentManager.findFragmentByTag("LanguageDialog") as DialogFragment
            val list = languages.dialog!!.window!!.decorView
            drawScreen(list, "legacy-profile-languages")
            assertEquals(emptyList<String>(), faults(list))
            assertEquals(Language.values().map { Language.getLanguageName(it.localeStr) },
                shownLeaves(list).map { (it as TextView).text.toString() })
            languages.dismiss()
            idle(100)

            // The ⋮ menu's "Edit profile": the edit screen, where the first name is changed and saved on leaving.
            pickFromOverflow(profile, app.getString(R.string.profileEditProfile))
            val edit = next(profile, ProfileEditActivity::class.java)
            edit.findViewById<RecyclerView>(R.id.my_recycler_view)!!.let { it.measure(0, 0); it.layout(0, 0, root.width, 2000) }
            drawScreen(edit.window.decorView, "legacy-profile-edit")
            assertEquals(emptyList<String>(), faults(edit.window.decorView))
            val editRows = rows(edit.window.decorView).associateBy { it.state }
            editRows.getValue(ProfileEnum.Detail.FIRSTNAME).findViewById<EditText>(R.id.vField)!!.setText("Abena")
            edit.onBackPressed()
            assertEquals("Abena", UserManager.currentUser.firstName)

            // Change password, from the edit screen's password row.
            editRows.getValue(ProfileEnum.Detail.PASSWORD).findViewById<View>(R.id.vField)!!.performClick()
            val password = next(edit, ProfileChangePasswordActivity::class.java)
            val page = password.window.decorView
            drawScreen(page, "legacy-profile-change-password")
            assertEquals(emptyList<String>(), overlappingViews(page))
            // The fields have no hint: each is named by its label right above it.
            val (current, new) = listOf(R.id.tapepwd, R.id.newPassword).map { password.findViewById<ShownEdittext>(it)!! }
            for ((label, field) in listOf(R.string.profileCurrentPassword to current, R.string.profileNewPassword to new)) {
                val above = shownLeaves(page).single { it is TextView && it.text.toString() == app.getString(label) }
                val gap = field.top() - (above.top() + above.height)
                assertTrue("${app.getString(label)} is ${gap}px above its field", gap in 0..8)
            }
            // A new password under 6 characters: the error reads whole in its field.
            current.setText("Secret-1")
            new.setText("abc12")
            password.findViewById<View>(R.id.pwdresetReset)!!.performClick()
            idle(100)
            drawScreen(page, "legacy-profile-change-password-error")
            assertEquals(emptyList<String>(), faults(page))
            val error = new.editText
            assertEquals(app.getString(R.string.loginWeakPasswordMessage), error.hint.toString())
            val whole = StaticLayout.Builder.obtain(error.hint, 0, error.hint.length, error.paint,
                error.width - error.compoundPaddingLeft - error.compoundPaddingRight).build()
            assertTrue("the error's ${whole.lineCount} lines are cut",
                whole.height <= error.height - error.compoundPaddingTop - error.compoundPaddingBottom)

            // The verification form, from the verify bar.
            message.performClick()
            val verification = next(profile, ProfileVerificationActivity::class.java)
            val form = verification.window.decorView
            // The overlay that waits for the verification status lies over the form on purpose.
            val overlay = listOf(verification.findViewById<View>(R.id.rlOfflineOverlay)!!)
            assertEquals(emptyList<String>(), faults(form, overlay))
            // A country picked (the number field shows) and the institution heading's tip opened.
            verification.findViewById<Spinner>(R.id.cfProfileVerificationCounty)!!.setSelection(1)
            verification.findViewById<View>(R.id.cvInstitutionToolTip)!!.performClick()
            idle(100)
            drawScreen(form, "legacy-profile-verification")
            assertEquals(emptyList<String>(), faults(form, overlay))
            // The number field shows; the card's photo (with its remove "X") only once one is picked.
            assertEquals(listOf(true, false), listOf(R.id.cfProfileVerificationNumber, R.id.llProfileVerificationPhoto)
                .map { verification.findViewById<View>(it)!!.isShown })
            val title = verification.supportActionBar!!.customView.findViewById<TextView>(R.id.tvTitle)!!
            assertTrue("the title's colour", Color.luminance(title.currentTextColor) > 0.5f)
            // Each heading right above its field.
            for ((heading, field) in listOf(R.id.cvInstitutionToolTip to R.id.cfProfileVerifyEmailAddress,
                    R.id.cvProfessionToolTip to R.id.cfProfileVerificationCounty)) {
                val above = verification.findViewById<View>(heading)!!
                val gap = verification.findViewById<View>(field)!!.top() - (above.top() + above.height)
                assertTrue("${nameOf(above)} is ${gap}px above its field", gap in 0..8)
            }
        } finally {
            signOutAndStop(app)
        }
    }

    @Test
    fun aStudentsProfileReadsTheYearOfStudy() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val profile = profileOfANewUser(app, "jonas@example.org", R.id.tvMedStudent)
            val root = profile.window.decorView
            drawScreen(root, "legacy-profile-student")
            assertEquals(emptyList<String>(), faults(root))
            val year = rows(root).single { it.state == ProfileEnum.Detail.YEAROFSTUDY }.findViewById<Spinner>(R.id.CFProfileStudentYear)!!
            assertEquals("${UserManager.currentUser.yearStudy}", (year.selectedView as TextView).text.toString())
        } finally {
            signOutAndStop(app)
        }
    }
}
