package com.brilario.video

import android.content.Intent
import androidx.compose.foundation.text.l0
import com.brilario.video.pager.fragment.WorkflowPagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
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

            // What the sheet's save calls for a new annotation (no uuid) and for an edit.
            page.trackEvent(LAYER, null, "OBJECTIVE", 7000, "Clip the duct", "text")
            SignedInServer.idleUntil { labels(backend).contains("Clip the duct") }
            val uuid = org.json.JSONArray(labels(backend)).let { list ->
                (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("text") == "Clip the duct" }
            }.getString("uuid")
            SignedInServer.idleUntil { page.getItems().any { it.uuid == uuid } }
            page.trackEvent(LAYER, uuid, "OBJECTIVE", 7000, "Clip the duct twice", "text")
            SignedInServer.idleUntil { labels(backend).contains("Clip the duct twice") }

            page.trackOpen(uuid, null)
            SignedInServer.idleUntil { !labels(backend).contains(uuid) }
            assertFalse(labels(backend).contains("Clip the duct"))
        }
    }

    private fun labels(backend: SignedInServer) = backend.call("GET", "api/v3/layers/$LAYER/videolabels", null,
        l0.s(RuntimeEnvironment.getApplication()).getOauthClient().getAccessToken())

    companion object {
        const val LAYER = "5b0e4c3a-2f4d-4a1e-8e0b-1c2d3e4f5001"
    }
}
