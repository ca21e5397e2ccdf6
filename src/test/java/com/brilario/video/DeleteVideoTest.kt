package com.brilario.video

import android.content.Intent
import androidx.compose.foundation.text.l0
import com.brilario.core.lifecycle.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class DeleteVideoTest {

    @Test
    fun confirmedDeleteRemovesTheVideoAndClosesWithTheDeleteResult() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            SignedInServer.idleUntil { activity.isLoaded() }

            // What the delete confirmation dialog's positive button runs.
            RetryAction(activity)()
            SignedInServer.idleUntil { activity.isFinishing }
            assertEquals(145, shadowOf(activity).resultCode)
            val token = l0.s(app).getOauthClient().getAccessToken()
            val gone = runCatching { backend.call("GET", "api/v3/videos/${WatchVideoTest.VIDEO}", null, token) }
            assertTrue(gone.exceptionOrNull() is FileNotFoundException)
        }
    }

    private fun VideoActivity.isLoaded() = androidx.lifecycle.ViewModelProvider(this, viewModelFactory)[VideoViewModel::class.java]
        .videoLiveData.value is Result.Success<*>
}
