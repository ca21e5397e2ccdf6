/*
 * Checks the foreground service that keeps a room's call running. Opening a room link must start
 * OpentokService, which posts a notification titled with stream_notification_title and is stopped
 * once the room's activity closes. With RECORD_AUDIO granted, the service's type must include both
 * microphone and media playback. Robolectric only records started services, so each test builds
 * the service itself with buildService and drives create and startCommand.
 */
package com.brilario.streamroom

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.content.pm.ServiceInfo
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.streamroom.opentok.OpentokService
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
class OpentokServiceTest {

    @Test
    fun theRoomKeepsItsCallInAForegroundServiceUntilItCloses() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val (_, controller) = openRoomLink(app)
            // nextStartedService takes the intent the room screen started with, and the assertion
            // checks that it names OpentokService.
            val started = shadowOf(app).nextStartedService
            assertEquals(OpentokService::class.java.name, started.component!!.className)
            // The service is built from that same intent, so it sees the extras the room put in
            // it; startCommand takes flags 0 and start id 1.
            val service = Robolectric.buildService(OpentokService::class.java, started).create().startCommand(0, 1).get()
            val notification = shadowOf(service).lastForegroundNotification
            assertEquals(app.getString(R.string.stream_notification_title), notification.extras.getString(Notification.EXTRA_TITLE))
            controller.close()
            // Closing the controller destroys the room's activity, and only then must the stop be
            // recorded.
            assertEquals(OpentokService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun withTheMicrophoneAllowedTheServiceKeepsTheMicrophoneInTheBackground() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // The permission is granted before the service starts, so the type it chooses on start
            // can include the microphone.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            val service = Robolectric.buildService(OpentokService::class.java, Intent(app, OpentokService::class.java)).create().startCommand(0, 1).get()
            // Both types stay: the call's audio is captured and played while the app is in the background.
            val type = service.foregroundServiceType
            // In Kotlin the infix and binds tighter than !=, so each bit is masked out of the type
            // before it is compared with zero.
            assertTrue(type and ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE != 0 && type and ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK != 0)
        } finally {
            app.server.stop()
        }
    }
}
