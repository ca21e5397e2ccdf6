/*
 * Edits a video's case tags from its page. The test signs in, opens the video and follows the edit
 * button into CaseTagsActivity, where it adds a tag through the input field and saves. The result
 * is then handed back to the video page, and both the page and the repository must show the new
 * tag. The StubServerApp's server is stopped in finally, so a failed assertion still shuts it
 * down.
 */
package com.brilario.video.casetags

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import com.brilario.bff.StubServerApp
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.video.SignedInServer
import com.brilario.video.VideoActivity
import com.brilario.video.WatchVideoTest.Companion.VIDEO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class CaseTagsTest {

    @Test
    fun theVideosTagsAreEditedFromItsPage() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // Ada belongs to the video's account (an enterprise plan), and the video lets her update it.
            signInWithCompleteProfile(app, "ada@example.org")
            val screen = Robolectric.buildActivity(VideoActivity::class.java,
                Intent(app, VideoActivity::class.java).putExtra("uuid", VIDEO)).setup()
            val page = screen.get().portraitHeaderDecorator
            // One chip is the video's single existing tag. Waiting for it ensures the page binding
            // and tags are loaded before the edit button is clicked.
            SignedInServer.idleUntil { page.pageBinding?.caseTags?.childCount == 1 }
            page.pageBinding!!.editTagsButton.performClick()
            val opened = shadowOf(screen.get()).nextStartedActivityForResult
            // The tags screen must be started for a result, since its result is delivered back
            // below under this request.
            assertEquals(1016, opened.requestCode)

            val tags = Robolectric.buildActivity(CaseTagsActivity::class.java, opened.intent).setup().get()
            assertEquals(listOf("gallbladder"), (0 until tags.binding.caseTagsList.adapter.count).map(tags.binding.caseTagsList.adapter::getItem))
            // Save starts disabled and is enabled once a tag is added below.
            assertFalse(tags.binding.saveButton.isEnabled)
            // A touch on the tags' box takes the cursor to the input, and the list makes room.
            val box = tags.binding.inputChipGroup
            // The x of width minus one keeps the touch inside the box, at its right edge, one
            // pixel from the top.
            box.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, box.width - 1f, 1f, 0))
            // 200 ms of looper time lets the posted focus change and the list's hiding run before
            // they are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            assertTrue(tags.binding.inputField.hasFocus())
            assertFalse(tags.binding.caseTagsList.isShown)
            tags.binding.inputField.setText("critical view")
            tags.binding.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE)
            // Done turns the typed text into a chip, so the group holds the old tag plus the new
            // one: 2.
            assertEquals(2, tags.binding.inputChipGroup.childCount)
            assertTrue(tags.binding.saveButton.isEnabled)
            tags.binding.saveButton.performClick()

            SignedInServer.idleUntil { tags.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(tags).resultCode)
            // Back on the video's page, which shows the saved tags.
            screen.pause()
            // The result is delivered between pause and resume, the order in which the system
            // returns a result to an activity that was underneath.
            shadowOf(screen.get()).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(tags).resultIntent)
            screen.resume()
            SignedInServer.idleUntil { page.pageBinding!!.caseTags.childCount == 2 }
            // Read through the app's repository, so the check covers what was saved and not only
            // what the page shows.
            val saved = app.appComponent.getVideoRepository().getVideo(VIDEO).blockingGet().toString()
            assertTrue(saved, saved.contains("critical view"))
        } finally {
            app.server.stop()
        }
    }
}
