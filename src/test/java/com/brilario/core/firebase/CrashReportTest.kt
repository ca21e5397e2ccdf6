package com.brilario.core.firebase

import android.content.Intent
import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.profile.SignedInUser
import com.brilario.profile.deleteaccount.DeleteAccountActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class CrashReportTest {
    private val user = SignedInUser("Ada", "Lovelace")

    @After
    fun stop() = user.server.stop()

    @Test
    fun anUnexpectedFailureIsReportedAsNonFatal() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java, Intent(app, DeleteAccountActivity::class.java)).setup().get()
        // Signed in with a token, but the profile was never loaded on this device: there is no user to delete.
        screen.findViewById<View>(R.id.delete_account_button)!!.performClick()

        // The Crashlytics stand-in logs each recorded exception with its throwable.
        val reported = { ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.throwable is IllegalStateException } }
        user.await(reported)
        assertTrue(reported())
        assertTrue(user.me().has("id"))
    }
}
