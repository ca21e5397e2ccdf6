/*
 * Follows a freshly signed-up user in from the launcher. Their profile is incomplete, so the
 * launch leads to FindYourProceduresActivity, whose primary button opens the name step. The
 * all-done step is started with a profession status of Trainee. It must show that status in its
 * body, then open HomeActivity and finish when its primary button is pressed.
 */
package com.brilario.onboarding.steps.findprocedures

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.onboarding.SignedUpUser
import com.brilario.onboarding.click
import com.brilario.onboarding.start
import com.brilario.onboarding.steps.alldone.OnBoardingAllDoneActivity
import com.brilario.onboarding.steps.name.OnBoardingNameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class FindYourProceduresActivityTest {

    @Test
    fun launcherResumesAnIncompleteProfileHereAndAllDoneEndsAtHome() = SignedUpUser().use { user ->
        start<Activity>(user.app.packageManager.getLaunchIntentForPackage(user.app.packageName)!!)
        // start only builds the launcher activity; the screen it routes to is read as the next
        // started intent.
        val find = user.nextStarted()
        assertEquals(FindYourProceduresActivity::class.java.name, find.component!!.className)
        start<Activity>(find).click(R.id.onboarding_step_primary_button)
        assertEquals(OnBoardingNameActivity::class.java.name, user.nextStarted().component!!.className)

        val done = start<Activity>(Intent(user.app, OnBoardingAllDoneActivity::class.java)
            .putExtra(OnBoardingAllDoneActivity.EXTRA_PROFESSION_STATUS_NAME, "Trainee"))
        assertTrue(done.findViewById<TextView>(R.id.onboarding_step_body)!!.text.contains("Trainee"))
        done.click(R.id.onboarding_step_primary_button)
        assertEquals("com.brilario.home.ui.HomeActivity", user.nextStarted().component!!.className)
        // Checks the all-done step closes itself as it hands over to home.
        assertTrue(done.isFinishing)
    }
}
