package com.brilario.video

import android.content.Intent
import android.view.View
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.video.pager.fragment.WorkflowPagerFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The tabs with their "+" button and the floating text sheet are on big screens (is_big_screen).
@Config(qualifiers = "w800dp-h1280dp")
class AnnotationsTest {

    @Test
    fun annotationsAreListedSeekedToCreatedEditedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            lateinit var page: WorkflowPagerFragment
            SignedInServer.idleUntil {
                activity.supportFragmentManager.fragments.filterIsInstance<WorkflowPagerFragment>().firstOrNull()
                    ?.also { page = it }?.getItems()?.size == 2
            }
            assertEquals(listOf("Port placement", "Critical view of safety"), page.getItems().map { it.content })

            page.onTagSelected(page.getItems()[1])
            // Checked at once: the player now has the stand-in's media and plays on from there.
            assertEquals(4000L, activity.videoPlayer.currentPosition)
            activity.videoPlayer.onPauseClick()
            val sheet = activity.floatingSheetDecorator.binding!!.textSheet
            /** The workflow tab's "+", an option of its popup, then the sheet's text (and note type) and save. */
            fun add(option: Int, text: String, noteType: View? = null) {
                activity.portraitHeaderDecorator.pageBinding!!.tabAddButton.performClick()
                activity.portraitHeaderDecorator.createAnnotationHolder.value!!.contentView.findViewById<View>(option)!!.performClick()
                sheet.binding.inputField.setText(text)
                noteType?.performClick()
                sheet.binding.saveButton.performClick()
                SignedInServer.idleUntil { page.getItems().any { it.content == text } }
            }
            add(R.id.create_annotation_popup_key_step, "Dissect the triangle")
            assertEquals("key_step", label(backend, "Dissect the triangle").getString("tag_level"))

            // A note next, at the player's position as the sheet's footer shows it.
            activity.videoPlayer.exoPlayer!!.seekTo(6500)
            SignedInServer.idleUntil { sheet.binding.timestamp.text.toString() == "0:06" }
            add(R.id.create_annotation_popup_note, "Clip the duct", sheet.binding.chipCaution)
            val saved = label(backend, "Clip the duct")
            assertEquals("note", saved.getString("tag_level"))
            assertEquals("caution", saved.getString("note_type"))
            assertEquals(6000L, saved.getLong("timestamp"))

            // Editing it right after the save opens it without asking to discard.
            page.onEdit(page.getItems().first { it.uuid == saved.getString("uuid") })
            assertEquals(saved.getString("uuid"), sheet.currentlyEditingModel?.uuid)
            sheet.binding.inputField.setText("Clip the duct twice")
            sheet.binding.saveButton.performClick()
            SignedInServer.idleUntil { labels(backend).contains("Clip the duct twice") }

            page.trackOpen(saved.getString("uuid"), null)
            SignedInServer.idleUntil { !labels(backend).contains(saved.getString("uuid")) }
            assertFalse(labels(backend).contains("Clip the duct"))
        }
    }

    private fun label(backend: SignedInServer, text: String): JSONObject = JSONArray(labels(backend)).let { list ->
        (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("text") == text }
    }

    private fun labels(backend: SignedInServer) = backend.call("GET", "api/v3/layers/$LAYER/videolabels", null,
        l0.s(RuntimeEnvironment.getApplication()).getOauthClient().getAccessToken())

    companion object {
        const val LAYER = "5b0e4c3a-2f4d-4a1e-8e0b-1c2d3e4f5001"
    }
}
