/*
 * Checks that tapping the home's hero video starts the video screen for that video's uuid, and
 * that this screen then loads the same video from the stub server. The top-level helper signs in,
 * opens home, taps the hero and returns the intent it started. The test builds VideoActivity from
 * that intent and reads the result from its view model.
 */
package com.brilario.home

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.lifecycle.Result
import com.brilario.core.navigation.Destination
import com.brilario.home.ui.HomeActivity
import com.brilario.tapOnScreen
import com.brilario.video.VideoActivity
import com.brilario.video.VideoViewModel
import com.brilario.video.model.VideoInfoModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class HomeVideoTest {

    @Test
    fun tappingTheHeroVideoPlaysIt() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val video = tapHipReplacementAtHome(app)
            assertEquals(Destination.VIDEO.className, video.component!!.className)
            assertEquals("4d1f3c2e-9a57-4b0e-8f3e-2a6c1b7d9e01", video.getStringExtra("uuid"))
            // The video screen loads that video from the server.
            val screen = Robolectric.buildActivity(VideoActivity::class.java, video).setup().get()
            // With the screen as owner, the provider returns the view model already stored under
            // it. The factory is used only if none exists yet, so this watches the screen's own
            // load.
            val loaded = ViewModelProvider(screen, screen.viewModelFactory)[VideoViewModel::class.java].videoLiveData
            // Any value other than a Success keeps the wait going.
            idleUntil { loaded.value is Result.Success<*> }
            // data is star-projected, so it is cast to the model before the title is read.
            assertEquals("Total hip replacement", ((loaded.value as Result.Success<*>).data as VideoInfoModel).title)
        } finally {
            app.server.stop()
        }
    }
}

/** Signs Ada in with a complete profile, opens home and taps its hero video, the hip replacement, where it is drawn; the intent it starts. */
fun tapHipReplacementAtHome(app: StubServerApp): Intent {
    signInWithCompleteProfile(app, "ada@example.org")
    val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
    // The title only appears once the home's tiles have come from the server, so tapping earlier
    // would find no view.
    idleUntil { home.window.decorView.hasText("Total hip replacement") }
    ArrayList<View>().also { home.window.decorView.findViewsWithText(it, "Total hip replacement", View.FIND_VIEWS_WITH_TEXT) }.first().tapOnScreen()
    // peekNextStartedActivity leaves the intent queued, and nextStartedActivity then removes it,
    // so only one caller can take it.
    idleUntil { shadowOf(home).peekNextStartedActivity() != null }
    return shadowOf(home).nextStartedActivity
}
