package com.brilario.entry

import com.adjust.sdk.Adjust
import com.brilario.R
import com.brilario.adjust.AdjustManager
import com.brilario.appsetup.ApplicationSetUp
import com.brilario.bff.idleUntil
import com.brilario.demo.DemoActivity
import com.brilario.entry.registration.profession.RegProfessionFragment
import com.brilario.entry.registration.specialty.RegSpecialtyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Legacy registration from the splash: the profession chosen, the specialty step registers the user and tells Adjust. */
@RunWith(RobolectricTestRunner::class)
class LegacyRegistrationAdjustTest {

    @Before
    fun freshProcess() {
        // As in a new process: no set-up done yet and no Adjust event tokens loaded.
        ApplicationSetUp.setupState = ApplicationSetUp.SetupState.SETUP_UNINITIALIZED
        AdjustManager::class.java.getDeclaredField("eventTokens").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun reset() {
        Adjust.trackedEvents.clear()
        Adjust.config = null
    }

    @Test
    fun theSpecialtyStepTracksTheProfessionEventWithItsAdjustToken() {
        val splash = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        idleUntil { ApplicationSetUp.setupState == ApplicationSetUp.SetupState.SETUP_COMPLETED }
        val entry = Robolectric.buildActivity(EntryActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The registration's profession step (the name step opens it), then a profession.
        entry.supportFragmentManager.beginTransaction().replace(R.id.entryContainer, RegProfessionFragment.newInstance()).commitNow()
        entry.findViewById<android.view.View>(R.id.tvMedStudent)!!.performClick()
        idleUntil { Adjust.trackedEvents.isNotEmpty() }

        // The engine's stand-in lists no specialties, so the step registers at once.
        assertTrue(entry.supportFragmentManager.findFragmentById(R.id.entryContainer) is RegSpecialtyFragment)
        assertEquals("production", Adjust.config!!.environment)
        assertEquals(listOf("YOUR_ADJUST_TOKEN_STUDENT"), Adjust.trackedEvents.map { it.eventToken })
    }
}
