/*
 * Checks that confirming Delete from the toolbar on a sw600dp screen deletes the video on the
 * server and finishes the activity with result code 145. Before the screen opens, a PATCH with the
 * app's token clears the description and learning objectives. The test then waits for the view
 * model's video to load, taps Delete and expects an AlertDialog. It runs RetryAction, waits for
 * the activity to finish, and finally expects the video's GET to fail.
 */
package com.brilario.video

import android.content.Intent
import android.os.Looper
import androidx.compose.foundation.text.l0
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.lifecycle.Result
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class DeleteVideoTest {

    @Test
    @Config(qualifiers = "sw600dp")
    fun toolbarDeleteConfirmedRemovesTheVideoAndClosesWithTheDeleteResult() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            val token = l0.appComponent(app).getOauthClient().getAccessToken()
            // Without an overview the video's buttons fit the toolbar, Delete among them (no More popup).
            val cleared = """{"description":"","learning_objectives":""}""".toRequestBody("application/json".toMediaType())
            // Closing the response releases the connection. The PATCH completes before the
            // activity is built, so the screen loads the cleared fields.
            OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v3/videos/$VIDEO")
                .header("Authorization", token!!).patch(cleared).build()).execute().close()
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            SignedInServer.idleUntil { activity.isLoaded() }

            // The toolbar's Delete asks first.
            activity.portraitHeaderDecorator.pageBinding!!.deleteVideoButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.supportFragmentManager.fragments.any { it is AlertDialog })
            // What the delete confirmation dialog's positive button runs.
            RetryAction(activity)()
            SignedInServer.idleUntil { activity.isFinishing }
            // The test expects exactly this result code on finish.
            assertEquals(145, shadowOf(activity).resultCode)
            // HttpURLConnection throws FileNotFoundException from its input stream when the server
            // answers 404, so that exception shows the video is gone.
            val gone = runCatching { backend.call("GET", "api/v3/videos/$VIDEO", null, token) }
            assertTrue(gone.exceptionOrNull() is FileNotFoundException)
        }
    }

    /**
     * Uses the activity's own viewModelFactory, so it reads the same activity-scoped
     * VideoViewModel. It is true only for a Success result, not while loading or after a failure.
     */
    private fun VideoActivity.isLoaded() = androidx.lifecycle.ViewModelProvider(this, viewModelFactory)[VideoViewModel::class.java]
        .videoLiveData.value is Result.Success<*>

    companion object {
        /** The stand-in's Total hip replacement: no questions and no product page. */
        const val VIDEO = "4d1f3c2e-9a57-4b0e-8f3e-2a6c1b7d9e01"
    }
}
