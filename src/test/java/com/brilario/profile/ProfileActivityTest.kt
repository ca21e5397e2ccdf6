package com.brilario.profile

import com.brilario.bff.StubServerApp
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ProfileActivityTest {
    private val user = SignedInUser("Ada", "Lovelace")

    @After
    fun stop() = user.server.stop()

    @Test
    fun profileTabShowsTheServersUserWithInitials() {
        // The bottom navigation opens the tab with a plain intent (BottomNavListener).
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java)
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        user.await { activity.binding.profileName.text.toString() == "Ada Lovelace" }

        assertEquals("Ada Lovelace", activity.binding.profileName.text.toString())
        assertEquals("AL", activity.binding.profileInitialsText.text.toString())
        assertEquals("ada@mail.example", activity.binding.profileEmail.text.toString())
    }
}
