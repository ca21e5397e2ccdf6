/*
 * Checks that AdjustManager sets up Adjust and sends each profession's event under the token the
 * Adjust map gives it, in the order tracked.
 */
package com.brilario.adjust

import com.adjust.sdk.Adjust
import com.brilario.users.UserProfession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdjustAttributionTest {

    @After
    fun reset() {
        Adjust.trackedEvents.clear()
        // Both are cleared after each test because they outlive it, and the next test would
        // otherwise see these events and this config.
        Adjust.config = null
    }

    @Test
    fun professionIsTrackedWithItsTokenFromTheAdjustMap() {
        AdjustManager.environmentSetup(RuntimeEnvironment.getApplication(), true, true)
        // With these arguments, the setup leaves the configured environment as sandbox.
        assertEquals("sandbox", Adjust.config!!.environment)

        AdjustManager.trackProfessionalCatEvent(UserProfession.USER_PROFESSION_MEDICAL_STUDENT)
        // A profession without its own event counts as an attending surgeon.
        AdjustManager.trackProfessionalCatEvent(UserProfession.USER_PROFESSION_DENTAL_PROFESSIONAL)

        assertEquals(listOf("YOUR_ADJUST_TOKEN_STUDENT", "YOUR_ADJUST_TOKEN_ATTENDING_SURGEON"),
            Adjust.trackedEvents.map { it.eventToken })
    }
}
