package com.brilario.services

import android.content.Intent
import com.appboy.Appboy
import com.brilario.bff.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTokenRegistrationTest {

    @Test
    fun aTokenRefreshWithoutFirebaseIsSwallowedAndRegistersNothing() {
        val app = RuntimeEnvironment.getApplication()
        // The token-refresh intent reaches the service the manifest declares for it.
        val intent = Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.packageName)
        val resolved = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        assertEquals(AppboyFirebaseInstanceIdService::class.java.name, resolved)

        // No Firebase app is set up here, so no token can be had: the failure is logged, the service
        // still finishes, and Appboy is handed nothing.
        val service = Robolectric.buildService(AppboyFirebaseInstanceIdService::class.java, intent).create().startCommand(0, 1).get()
        idleUntil { shadowOf(service).isStoppedBySelf }
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(Appboy.getInstance(app).registeredPushToken)
    }
}
