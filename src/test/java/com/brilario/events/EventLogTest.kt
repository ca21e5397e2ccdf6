/*
 * Logs one event through EventManager and checks that the stub server's event log received it,
 * along with its key-value map.
 */
package com.brilario.events

import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class EventLogTest {

    @Test
    fun aLoggedEventReachesTheServerEventLog() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            EventManager.getInstance().logEvent("FormSent", hashMapOf("form" to "feedback"))
            // A lambda, so each call searches the server's current log again for the first event
            // whose event_type is FormSent.
            val sent = { app.server.loggedEvents().firstOrNull { it.get("event_type")?.asString == "FormSent" } }
            // A post already under way skips this one; the events stay queued for the next flush.
            idleUntil { EventManager.getInstance().flushLog(); sent() != null }
            assertEquals("feedback", sent()!!.getAsJsonObject("key_values").get("form").asString)
        } finally {
            app.server.stop()
        }
    }
}
