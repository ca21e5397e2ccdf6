/*
 * Drives the Compose edit-overview screen by test tag. Typing invokes a node's SetText semantics
 * action, and taps go through the tap helper. The first test checks that a tag differing only in
 * case from an existing one is refused with the duplicate-tag error, then saves a new title and
 * reads the video back from the repository. The second test checks that a typed title survives the
 * activity being recreated. Both tests stop the app's server in finally.
 */
package com.brilario.video.editoverview

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.text.l0
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import arrow.core.Either
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.domain.video.model.VideoModel
import com.brilario.streamroom.composeNodes
import com.brilario.streamroom.tap
import com.brilario.video.WatchVideoTest.Companion.VIDEO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class EditOverviewTest {

    @Test
    fun anEditedTitleIsSavedToTheVideoAndADuplicateTagIsRefused() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app, "ada@example.org") // the video's owner
            // Nothing in the app opens this screen; it is started with the extras its onCreate reads.
            val intent = Intent(app, EditOverviewActivity::class.java).putExtra("VIDEO_UUID", VIDEO)
                .putExtra("VIDEO_TITLE", "Old title").putStringArrayListExtra("VIDEO_CASE_TAGS_LIST", arrayListOf("gallbladder"))
            val screen = Robolectric.buildActivity(EditOverviewActivity::class.java, intent).setup().get()
            val model = ViewModelProvider(screen, screen.factory)[EditOverviewViewModel::class.java]

            // "Gallbladder" differs from the existing "gallbladder" only in case, yet add_tag
            // reports a duplicate, so the comparison ignores case.
            screen.type("tag", "Gallbladder")
            screen.tap("add_tag")
            assertEquals(app.getString(R.string.cannot_duplicate_tags), model.uiState.error)
            screen.type("title", "Critical view of safety, revised")
            screen.tap("save")
            // The saved state closes the screen from a composition effect, which Robolectric's shared Compose frame
            // clock runs only in some test orders; the state itself is what the save sets.
            idleUntil { model.uiState.saved }
            assertTrue(model.uiState.saved)

            // getVideo yields an Either. orNull takes its right side, which must be a VideoModel
            // or the cast throws.
            val saved = (l0.appComponent(app).getVideoRepository().getVideo(VIDEO).blockingGet() as Either<*, *>).orNull() as VideoModel
            assertEquals("Critical view of safety, revised", saved.tile)
            // The tags are as loaded, because the refused duplicate was never added.
            assertEquals(listOf("gallbladder"), saved.caseTags)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun anEditedTitleOutlivesARotation() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app, "ada@example.org")
            val intent = Intent(app, EditOverviewActivity::class.java).putExtra("VIDEO_UUID", VIDEO).putExtra("VIDEO_TITLE", "Old title")
            val controller = Robolectric.buildActivity(EditOverviewActivity::class.java, intent).setup()
            controller.get().type("title", "Critical view of safety, revised")

            // recreate destroys and rebuilds the activity as a configuration change does. The view
            // model survives, so its fields still hold the title typed before.
            val screen = controller.recreate().get() // rotated before saving
            val model = ViewModelProvider(screen, screen.factory)[EditOverviewViewModel::class.java]
            assertEquals("Critical view of safety, revised", model.fields.title)
        } finally {
            app.server.stop()
        }
    }

    /**
     * Takes the first node whose test tag matches and invokes its SetText action as a keyboard
     * commit would. If no node matches, first() throws, and if the node has no such action, !!
     * throws.
     */
    private fun Activity.type(tag: String, text: String) {
        composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // A condition that holds at once gives idleUntil a single pass, letting pending work after
        // the text change run before the caller goes on.
        idleUntil { true }
    }
}
