package com.brilario.home.sage

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.home.ui.sage.SageHomeActivity
import com.brilario.home.ui.sage.SageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class SageHomeTest {

    @Test
    fun sageHomeGreetsTheUserTheServerReturns() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            // Nothing in the app opens this screen; this is the plain intent its class reads.
            val sage = Robolectric.buildActivity(SageHomeActivity::class.java, Intent(app, SageHomeActivity::class.java))
                .setup().get()
            val state = ViewModelProvider(sage)[SageViewModel::class.java].state
            idleUntil { state.value.title.isNotEmpty() }
            assertEquals("Hello, Ana", state.value.title)
            assertEquals("0 procedures in your library", state.value.subtitle)
        } finally {
            app.server.stop()
        }
    }
}
