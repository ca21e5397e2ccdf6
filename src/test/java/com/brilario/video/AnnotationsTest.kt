/*
 * Drives the video screen's annotation pages against a signed-in stub backend. The tests cover
 * listing each tag kind and seeking to a tag. They cover creating, editing and deleting
 * annotations through the header's + popup and the floating text sheet. They also cover the empty
 * and error states of the workflow, comments and analytics tabs, and the note row's Read more.
 * Each test opens VideoActivity inside SignedInServer.use and waits with SignedInServer.idleUntil
 * until the WorkflowPagerFragment holds the expected items. Backend state is checked with raw HTTP
 * calls on the LAYER layer's labels.
 */
package com.brilario.video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.assertReadsOn
import com.brilario.blankControls
import com.brilario.bff.StubServerApp
import com.brilario.domain.video.model.VideoAnnotationAuthor
import com.brilario.drawScreen
import com.brilario.home.tapHipReplacementAtHome
import com.brilario.overlappingViews
import com.brilario.shownLeaves
import com.brilario.showsText
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.pager.fragment.CommentsFragment
import com.brilario.video.pager.fragment.VideoInsightsFragment
import com.brilario.video.pager.fragment.WorkflowPagerFragment
import com.brilario.video.workflow.list.TagViewHolder
import com.brilario.video.workflow.list.VideoTagAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Native graphics mode makes drawn bitmaps hold real pixels, which the popup's opacity check and
 * the colour checks read.
 */
@RunWith(RobolectricTestRunner::class)
// The tabs with their "+" button and the floating text sheet are on big screens (is_big_screen).
@Config(qualifiers = "w800dp-h1280dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnnotationsTest {

    @Test
    fun workflowTabShowsEachKindOfTagApart() {
        val app = RuntimeEnvironment.getApplication()
        // use closes the SignedInServer when the block ends, also when an assertion throws.
        SignedInServer(app).use { backend ->
            // Beside the video's two objectives: a key step, an instrument and a long caution note, added by the user.
            val token = l0.appComponent(app).getOauthClient().getAccessToken()!!
            // The user's id from user/me is needed for the PATCH path; setting a first and last
            // name is what the note row's author line later reads.
            val me = JSONObject(backend.call("GET", "api/v3/user/me", null, token)).getJSONObject("user").getString("id")
            OkHttpClient().newCall(Request.Builder().url("${backend.server.baseUrl}api/v3/user/$me").header("Authorization", token)
                .patch("""{"first_name":"Ben","last_name":"Resident"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
            // Posts one label on LAYER at a time in milliseconds; JSONObject.NULL is used because
            // putting a Kotlin null would drop the key instead of sending null.
            fun post(text: String, level: String, at: Long, type: String? = null) = backend.call("POST", "api/v3/videolabels",
                JSONObject().put("text", text).put("tag_level", level).put("timestamp", at).put("layer", LAYER)
                    .put("note_type", type ?: JSONObject.NULL).toString(), token)
            // These three posts plus the video's two existing items make the five the page is
            // waited on for below.
            post("Retract the fundus over the liver", "key_step", 2000)
            post("Maryland grasper", "tooling", 3000)
            post("Stay close to the gallbladder wall: the duct can be tented up and clipped by mistake when the " +
                "infundibulum is pulled too far laterally. Check both structures before each clip is applied, keep the " +
                "clip applier in view the whole time it is in the abdomen, and stop to look again whenever the anatomy " +
                "is unclear, bleeding hides the field or the critical view has not been reached. Converting to an open " +
                "or subtotal operation is the safe choice when the view can't be had.", "note", 5000, "caution")
            val activity = Robolectric.buildActivity(VideoActivity::class.java,
                Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)).setup().get()
            lateinit var page: WorkflowPagerFragment
            // page is only assigned inside the wait, and the wait ends only when the fragment
            // exists and lists five items, so page is set before it is read.
            SignedInServer.idleUntil {
                activity.supportFragmentManager.fragments.filterIsInstance<WorkflowPagerFragment>().firstOrNull()
                    ?.also { page = it }?.getItems()?.size == 5
            }
            val rows = page.requireView().findViewById<RecyclerView>(R.id.annotations_recycler_view)!!
            // The long note is cut to its first lines with Read more under it.
            SignedInServer.idleUntil { shownLeaves(rows).any { it.id == R.id.read_more } }
            // The screen is drawn only after Read more shows, so the image holds the note in its
            // collapsed form.
            drawScreen(activity.window.decorView, "video-workflow-tab")
            assertEquals(emptyList<String>(), overlappingViews(rows))
            assertEquals(emptyList<String>(), blankControls(rows))
            val shown = shownLeaves(rows).filterIsInstance<TextView>().map { it.text.toString() }
            // The assertion message is the list of shown texts, so a failure prints what was
            // actually on screen.
            assertTrue(shown.toString(), shown.containsAll(listOf("0:01", "Port placement", "Retract the fundus over the liver",
                "Maryland grasper", "Caution", app.getString(R.string.video_tag_read_more), "Added by Ben Resident")))
        }
    }

    @Test
    fun annotationsAreListedSeekedToCreatedEditedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            lateinit var page: WorkflowPagerFragment
            // Before anything is added, the video has two tags on this layer: Port placement and
            // Critical view of safety.
            SignedInServer.idleUntil {
                activity.supportFragmentManager.fragments.filterIsInstance<WorkflowPagerFragment>().firstOrNull()
                    ?.also { page = it }?.getItems()?.size == 2
            }
            assertEquals(listOf("Port placement", "Critical view of safety"), page.getItems().map { it.content })

            // Selecting the second tag seeks the player to its time; 4000 ms is where it must
            // land.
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
                // Waits until the page lists an item with the saved text, so each call returns
                // only after the save has come back from the backend.
                SignedInServer.idleUntil { page.getItems().any { it.content == text } }
            }
            // "+": the popup draws its own ground, so the rows under it don't show through its options.
            activity.portraitHeaderDecorator.pageBinding!!.tabAddButton.performClick()
            // Idling the main looper lets the popup lay out, so its width and height are above
            // zero for the bitmap below.
            shadowOf(Looper.getMainLooper()).idle()
            val popup = activity.portraitHeaderDecorator.createAnnotationHolder.value!!.contentView
            drawScreen(activity.window.decorView, "video-annotation-popup", popup)
            // The popup is drawn alone into a fresh, fully transparent bitmap, and every pixel
            // must have alpha 255, so any spot where the popup draws no ground fails the check.
            val alone = Bitmap.createBitmap(popup.width, popup.height, Bitmap.Config.ARGB_8888).also { popup.draw(Canvas(it)) }
            assertTrue(IntArray(popup.width * popup.height).also { alone.getPixels(it, 0, popup.width, 0, 0, popup.width, popup.height) }
                .all { Color.alpha(it) == 255 })
            // An empty note with no type is refused, each refusal in words; the disclaimer reads beside its box.
            popup.findViewById<View>(R.id.create_annotation_popup_note)!!.performClick()
            // One second of looper time passes before save is pressed, so posts delayed from
            // opening the sheet have run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            sheet.binding.saveButton.performClick()
            drawScreen(activity.window.decorView, "video-annotation-sheet-refused")
            val error = app.getColor(R.color.colorError)
            // Each message is compared together with its colour, both packed ARGB ints, against
            // colorError.
            assertEquals(listOf("Enter some text to save" to error, "Choose a note type" to error),
                listOf(sheet.binding.inputFieldNeededError, sheet.binding.noteTypesNeededError).map { it.text.toString() to it.currentTextColor })
            assertTrue(sheet.showsText("This contains nothing that could identify a patient"))
            assertEquals(emptyList<String>(), blankControls(sheet))
            assertEquals(emptyList<String>(), overlappingViews(sheet))
            add(R.id.create_annotation_popup_key_step, "Dissect the triangle")
            // label returns the first backend label with exactly this text; the key-step option
            // must send tag_level key_step.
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
            // labels returns the raw response body, so contains matches any substring of the JSON
            // text.
            SignedInServer.idleUntil { labels(backend).contains("Clip the duct twice") }

            // After trackOpen is called with the saved uuid, the wait ends only when that uuid is
            // gone from the layer's labels.
            page.trackOpen(saved.getString("uuid"), null)
            SignedInServer.idleUntil { !labels(backend).contains(saved.getString("uuid")) }
            // Clip the duct is also a prefix of the edited text, so its absence shows that the
            // edited label is gone as well.
            assertFalse(labels(backend).contains("Clip the duct"))
        }
    }

    @Test
    fun pagesWithNothingToListOrNoServerShowTheirPicturesAndWords() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            // The hip replacement has no annotations: the workflow page's empty state.
            val activity = Robolectric.buildActivity(VideoActivity::class.java,
                Intent(app, VideoActivity::class.java).putExtra("uuid", DeleteVideoTest.VIDEO)).setup().get()
            val header = activity.portraitHeaderDecorator
            /** The tab's page drawn as a user sees it, once its picture [id] shows; [name] if the picture draws nothing,
             *  the page doesn't read [words] or has a control with no word. */
            fun blank(tab: VideoSection, page: Fragment, id: Int, words: String, name: String): String? {
                // Selects the tab whose entry in header.tabs matches the given section, by its
                // index.
                header.pageBinding!!.tabLayout.getTabAt(header.tabs.indexOfFirst { it.first == tab })!!.select()
                val picture = page.requireView().findViewById<ImageView>(id)!!
                SignedInServer.idleUntil { picture.isShown }
                drawScreen(activity.window.decorView, name)
                // takeUnless returns null when every check passes, so a non-null result is the
                // image name of a page that failed.
                return name.takeUnless { picture.drawable != null && picture.width > 0 && picture.height > 0 &&
                    page.requireView().showsText(words) && blankControls(page.requireView()).isEmpty() }
            }
            lateinit var workflow: WorkflowPagerFragment
            // Waits until the workflow fragment has a view, since blank reads its views.
            SignedInServer.idleUntil { activity.supportFragmentManager.fragments.filterIsInstance<WorkflowPagerFragment>()
                .firstOrNull()?.also { workflow = it }?.view != null }
            val missing = mutableListOf(blank(VideoSection.WORKFLOW, workflow, R.id.empty_workflow_image, "No annotations yet", "video-workflow-empty"))
            // With the server out of reach, each page's reload ends on its error picture.
            backend.server.stop()
            workflow.loadAnnotations()
            missing += blank(VideoSection.WORKFLOW, workflow, R.id.error_image, "Something went wrong", "video-workflow-error")
            // single fails if the activity holds no CommentsFragment or more than one.
            val comments = activity.supportFragmentManager.fragments.filterIsInstance<CommentsFragment>().single()
            comments.loadComments()
            missing += blank(VideoSection.COMMENTS, comments, R.id.error_image, "Something went wrong", "video-comments-error")
            val insights = activity.supportFragmentManager.fragments.filterIsInstance<VideoInsightsFragment>().single()
            insights.loadInsights(DeleteVideoTest.VIDEO)
            missing += blank(VideoSection.ANALYTICS, insights, R.id.error_image, "Something went wrong", "video-analytics-error")
            // Failures are gathered before this one assertion, so a single run reports every page
            // that failed.
            assertEquals(emptyList<String>(), missing.filterNotNull())
        }
    }

    @Test
    @Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
    fun phoneWorkflowPageWithNoAnnotationsOrNoServerReadsLightOnItsBlackAwayFromTheEdge() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // A new user taps the home screen's hip replacement (no annotations) where it is drawn.
            val activity = Robolectric.buildActivity(VideoActivity::class.java, tapHipReplacementAtHome(app)).setup().get()
            // 16 dp converted to pixels; at mdpi the density is 1, so the margin is 16 px.
            val margin = (16 * app.resources.displayMetrics.density).toInt()
            fun assertReads(name: String, vararg ids: Int) {
                // Waits on the first id only; the other texts are read once it shows.
                SignedInServer.idleUntil { activity.findViewById<View>(ids[0])?.isShown == true }
                val picture = drawScreen(activity.window.decorView, name)
                // The workflow container's on-screen rectangle bounds the texts, and its right
                // edge is where the page colour is sampled.
                val page = Rect().also { activity.findViewById<View>(R.id.workflow_fragment_container)!!.getGlobalVisibleRect(it) }
                for (text in ids.map { activity.findViewById<TextView>(it)!! }) {
                    val at = Rect().also(text::getGlobalVisibleRect)
                    // Its colour against the page's drawn black beside it, and clear of both edges.
                    assertReadsOn(picture.getPixel(page.right - 1, at.centerY()), text.text.toString(), text.currentTextColor)
                    assertTrue("${text.text} at $at", at.left >= page.left + margin && at.right <= page.right - margin)
                }
            }
            assertReads("video-phone-workflow-empty", R.id.empty_workflow_title, R.id.empty_workflow_subtitle)
            // With the server out of reach, the page's reload ends on its error state.
            app.server.stop()
            activity.supportFragmentManager.fragments.filterIsInstance<WorkflowPagerFragment>().single().loadAnnotations()
            assertReads("video-phone-workflow-error", R.id.error_title, R.id.no_connection_message, R.id.try_again)
        } finally {
            // The server is stopped in finally as well, so it stops even when an assertion fails.
            app.server.stop()
        }
    }

    @Test
    fun aRecycledNoteRowShowsOnlyWhatItsNewNoteHas() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            val activity = Robolectric.buildActivity(VideoActivity::class.java,
                Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)).setup().get()
            lateinit var page: WorkflowPagerFragment
            SignedInServer.idleUntil {
                activity.supportFragmentManager.fragments.filterIsInstance<WorkflowPagerFragment>().firstOrNull()?.also { page = it } != null
            }
            val rows = page.requireView().findViewById<RecyclerView>(R.id.annotations_recycler_view)!!
            // A long note by Ben Resident, measured and collapsed, then a short authorless one not yet measured.
            fun note(text: String, author: VideoAnnotationAuthor?, lines: Int, state: VideoAnnotationViewModel.ExpandableState) =
                VideoAnnotationViewModel(text, text, 5000, 5000, "caution", "note", author, lines, state, true, true)
            // A new adapter with its own two items, apart from the page's list, so the binds below
            // see only these notes.
            val adapter = VideoTagAdapter(page, false)
            adapter.items += note("Stay close to the gallbladder wall", VideoAnnotationAuthor("Ben", "Resident"), 5,
                VideoAnnotationViewModel.ExpandableState.EXPANDABLE)
            adapter.items += note("Clip", null, 0, VideoAnnotationViewModel.ExpandableState.NOT_DETERMINED)
            // One row recycled as the list scrolls: long note, short note, long note again.
            val row = adapter.onCreateViewHolder(rows, VideoTagAdapter.NOTE_TYPE) as TagViewHolder
            adapter.onBindViewHolder(row, 0)
            assertEquals(View.VISIBLE, row.binding.readMoreText.visibility)
            adapter.onBindViewHolder(row, 1)
            // The short note, with 0 lines and NOT_DETERMINED, must hide the Read more that the
            // long note's bind showed.
            assertEquals(View.GONE, row.binding.readMoreText.visibility)
            adapter.onBindViewHolder(row, 0)
            // Binding the long note again must show its author line once more after the authorless
            // note.
            assertEquals(View.VISIBLE, row.binding.authorText.visibility)
            assertEquals("Added by Ben Resident", row.binding.authorText.text.toString())
        }
    }

    @Test
    fun aNoteLeftForAnotherOffersReadMoreAgain() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            val token = l0.appComponent(app).getOauthClient().getAccessToken()!!
            val text = "Stay close to the gallbladder wall: the duct can be tented up and clipped by mistake when the " +
                "infundibulum is pulled too far laterally. Check both structures before each clip is applied, keep the " +
                "clip applier in view the whole time it is in the abdomen, and stop to look again whenever the anatomy " +
                "is unclear, bleeding hides the field or the critical view has not been reached. Converting to an open " +
                "or subtotal operation is the safe choice when the view can't be had."
            // Two identical long caution notes at 5000 and 6000 ms, plus the two existing items,
            // make the four waited for below.
            for (at in listOf(5000, 6000)) backend.call("POST", "api/v3/videolabels", JSONObject().put("text", text)
                .put("tag_level", "note").put("timestamp", at).put("layer", LAYER).put("note_type", "caution").toString(), token)
            val activity = Robolectric.buildActivity(VideoActivity::class.java,
                Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)).setup().get()
            lateinit var page: WorkflowPagerFragment
            SignedInServer.idleUntil {
                activity.supportFragmentManager.fragments.filterIsInstance<WorkflowPagerFragment>().firstOrNull()
                    ?.also { page = it }?.getItems()?.size == 4
            }
            val rows = page.requireView().findViewById<RecyclerView>(R.id.annotations_recycler_view)!!
            SignedInServer.idleUntil { shownLeaves(rows).count { it.id == R.id.read_more } == 2 }
            // Holders are sorted by adapter position, so the loop opens the upper note first.
            val notes = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }
                .filterIsInstance<TagViewHolder>().sortedBy { it.bindingAdapterPosition }
            // Read more on the first note, then on the second: the first closes and offers Read more again.
            for (note in notes) {
                note.binding.readMoreText.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            // After both clicks, the first note's Read more is visible again and the second's is
            // gone.
            assertEquals(listOf(View.VISIBLE, View.GONE), notes.map { it.binding.readMoreText.visibility })
        }
    }

    /**
     * Parses the layer's labels and returns the first whose text matches exactly; first throws if
     * none matches.
     */
    private fun label(backend: SignedInServer, text: String): JSONObject = JSONArray(labels(backend)).let { list ->
        (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("text") == text }
    }

    /**
     * Reads a fresh access token from the app component on each call and returns the response body
     * as a string.
     */
    private fun labels(backend: SignedInServer) = backend.call("GET", "api/v3/layers/$LAYER/videolabels", null,
        l0.appComponent(RuntimeEnvironment.getApplication()).getOauthClient().getAccessToken())

    companion object {
        // All labels in these tests are posted to this one layer and read back from it.
        const val LAYER = "5b0e4c3a-2f4d-4a1e-8e0b-1c2d3e4f5001"
    }
}
