package com.brilario.streamroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.deeplink.DeepLinkActivity
import com.google.gson.JsonObject
import com.opentok.android.Publisher
import com.opentok.android.Session
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Base64

/** The live room of stubs/data/streamrooms.json and its OpenTok session. */
const val LIVE_ROOM = "7c9e6679-7425-40de-944b-e07fc1f90ae7"
const val LIVE_SESSION = "1_MX40NzAwMDAwMX5-knee-live"

/** Another participant in the room's session (c_type ds1 is the theatre's camera), publishing a stream named [name]. */
fun participant(context: Context, type: String, name: String): Pair<Session, Publisher> {
    val claims = JsonObject().apply {
        addProperty("session_id", LIVE_SESSION)
        addProperty("connection_data", """{"c_type":"$type","u_uuid":"a1f4c2d0-1111-4a6b-8c3e-000000000002"}""")
    }
    val session = Session.Builder(context, "47000001", LIVE_SESSION).build()
    session.connect("T1==" + Base64.getEncoder().encodeToString(claims.toString().toByteArray()))
    val publisher = Publisher.Builder(context).name(name).build()
    session.publish(publisher)
    return session to publisher
}

/** Opens https://www.brilario.com/rooms/{room} as a tapped link does and starts the screen it leads to. */
fun openRoomLink(app: StubServerApp, room: String = LIVE_ROOM): Pair<Intent, ActivityController<StreamActivity>> {
    val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.brilario.com/rooms/$room")).setPackage(app.packageName)
    val trampoline = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
    idleUntil { trampoline.isFinishing }
    val next = shadowOf(app).nextStartedActivity
    return next to Robolectric.buildActivity(StreamActivity::class.java, next).setup()
}

/** Taps the Compose element whose test tag is [label]. */
fun Activity.tap(label: String) {
    composeNodes().first { node ->
        (node.config.getOrNull(SemanticsProperties.TestTag) == label ||
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true) &&
            node.config.getOrNull(SemanticsActions.OnClick) != null
    }.config[SemanticsActions.OnClick].action!!.invoke()
    idleUntil { true }
}

fun Activity.composeNodes() =
    (window.decorView.rootView.let { root -> findRoot(root) })!!.semanticsOwner.getAllSemanticsNodes(true)

private fun findRoot(view: android.view.View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }
