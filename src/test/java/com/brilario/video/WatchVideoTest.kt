/*
 * Opens the video screen against a signed-in backend and checks two things: that the video's
 * details arrive in the view model, and that its media URL reaches the player. SignedInServer is
 * used as a closeable scope, and idleUntil polls until the live data holds a success before
 * anything reads it.
 */
package com.brilario.video

import android.content.Intent
import com.brilario.core.lifecycle.Result
import com.brilario.video.model.VideoInfoModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WatchVideoTest {

    @Test
    fun openedVideoLoadsFromServerAndGoesToThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            // The intent AppNavigator.openVideo builds.
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()

            // Polled, not read at once, because the fetch completes asynchronously and the value
            // may still be loading.
            SignedInServer.idleUntil { activity.viewModels().videoLiveData.value is Result.Success<*> }
            val video = (activity.viewModels().videoLiveData.value as Result.Success<*>).data as VideoInfoModel
            assertEquals("Laparoscopic cholecystectomy, critical view of safety", video.title)
            val media = activity.videoPlayer.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString()
            // The expected URI is the backend's base URL plus "media/<uuid>.mp4".
            assertEquals(backend.server.baseUrl + "media/$VIDEO.mp4", media)
        }
    }

    /**
     * Given the activity's own factory and store, ViewModelProvider returns the instance the
     * activity already holds.
     */
    private fun VideoActivity.viewModels(): VideoViewModel =
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory)[VideoViewModel::class.java]

    companion object {
        const val VIDEO = "7f2c1a9e-0b1d-4a55-9c7e-3d8e5f10a001"
    }
}
