package com.brilario.video.casetags

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.text.l0
import com.brilario.video.SignedInServer
import com.brilario.video.WatchVideoTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaseTagsTest {

    @Test
    fun anAddedTagIsSavedOnTheVideo() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            // The intent VideoPageController.openCaseTags builds.
            val intent = Intent(app, CaseTagsActivity::class.java).putExtra("video_uuid", WatchVideoTest.VIDEO)
                .putExtra("video_status", "published").putStringArrayListExtra("case_tags", arrayListOf("gallbladder"))
            val activity = Robolectric.buildActivity(CaseTagsActivity::class.java, intent).setup().get()
            activity.binding.inputField.setText("critical view")
            activity.binding.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE)
            assertEquals(2, activity.binding.inputChipGroup.childCount)
            activity.binding.saveButton.performClick()

            SignedInServer.idleUntil { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val token = l0.s(app).getOauthClient().getAccessToken()
            val video = backend.call("GET", "api/v3/videos/${WatchVideoTest.VIDEO}", null, token)
            assertTrue(video, video.contains("critical view"))
        }
    }
}
