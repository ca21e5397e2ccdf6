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
            signInWithCompleteProfile(app, "ada@example.org")
            val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
            idleUntil { home.window.decorView.hasText("Total hip replacement") }

            val found = ArrayList<View>()
            home.window.decorView.findViewsWithText(found, "Total hip replacement", View.FIND_VIEWS_WITH_TEXT)
            generateSequence(found.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            idleUntil { shadowOf(home).peekNextStartedActivity() != null }

            val video = shadowOf(home).nextStartedActivity
            assertEquals(Destination.VIDEO.className, video.component!!.className)
            assertEquals("4d1f3c2e-9a57-4b0e-8f3e-2a6c1b7d9e01", video.getStringExtra("uuid"))
            // The video screen loads that video from the server.
            val screen = Robolectric.buildActivity(VideoActivity::class.java, video).setup().get()
            val loaded = ViewModelProvider(screen, screen.viewModelFactory)[VideoViewModel::class.java].videoLiveData
            idleUntil { loaded.value is Result.Success<*> }
            assertEquals("Total hip replacement", ((loaded.value as Result.Success<*>).data as VideoInfoModel).title)
        } finally {
            app.server.stop()
        }
    }
}
