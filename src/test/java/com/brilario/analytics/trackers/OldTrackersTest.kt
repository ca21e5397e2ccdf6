/*
 * Checks that AnswersTracker turns a login event and a sign-up event into Answers log lines, each
 * with its method and success flag.
 */
package com.brilario.analytics.trackers

import com.brilario.analytics.events.app.CreateAccount
import com.brilario.analytics.events.app.Login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OldTrackersTest {

    @Test
    fun answersGetsTheLoginAndSignUpEventsOnly() {
        val tracker = AnswersTracker(RuntimeEnvironment.getApplication())
        tracker.log(Login(Login.Methods.IN_APP_LOGIN, true))
        tracker.log(CreateAccount(CreateAccount.Methods.IN_APP_CREATE_ACCOUNT, false))

        // The Answers stand-in writes each event it is handed to the log.
        val sent = ShadowLog.getLogsForTag("Answers").map { it.msg }
        // There is one line per event, in the order logged, with the flag written as given, so the
        // failed sign-up reads success=false.
        assertEquals(listOf("login method=${Login.Methods.IN_APP_LOGIN} success=true",
            "sign up method=${CreateAccount.Methods.IN_APP_CREATE_ACCOUNT} success=false"), sent)
    }
}
