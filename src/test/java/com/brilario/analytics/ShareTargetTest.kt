/*
 * Checks that sharing opens the system chooser, and that once the chooser reports the app picked,
 * ShareReceiver logs it to Pinpoint as an os_event naming that app's class.
 */
package com.brilario.analytics

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.brilario.analytics.receivers.ShareReceiver
import com.brilario.core.share.ShareHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ShareTargetTest {

    @Test
    fun theChosenShareTargetIsTracked() {
        val app = RuntimeEnvironment.getApplication()
        // As the app's share actions do (ServiceProviderFactory): the sheet reports back to ShareReceiver.
        ShareHelper(app, ShareReceiver::class.java).share("Hip", "https://procedures.example/p/1", true)
        assertTrue(shadowOf(app).nextStartedActivity.action == Intent.ACTION_CHOOSER)

        // The system fills the chosen app into the sheet's pending broadcast.
        val chosen = PendingIntent.getBroadcast(app, 0, Intent(app, ShareReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        // FLAG_NO_CREATE above only finds a broadcast that already exists, the one the share set
        // up; send then fills in the chosen component, as the system would.
        chosen.send(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("org.mail", "org.mail.Compose")))
        // Running the main looper delivers the broadcast to ShareReceiver before the log is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowLog.getLogsForTag("PinpointAnalytics").any { "os_event" in it.msg && "target=org.mail.Compose" in it.msg })
    }
}
