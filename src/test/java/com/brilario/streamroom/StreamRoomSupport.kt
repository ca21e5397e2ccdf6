package com.brilario.streamroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.ViewRootForTest
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.Choreographer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.brilario.bff.StubServerApp
import com.brilario.core.compose.ColorPalette
import com.brilario.bff.idleUntil
import com.brilario.deeplink.DeepLinkActivity
import com.google.gson.JsonObject
import com.opentok.android.Publisher
import com.opentok.android.Session
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.util.Base64
import kotlin.coroutines.ContinuationInterceptor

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
    requeueComposeDispatch() // frames only as the clock moves: the feed's loading indicator loops forever
    return next to Robolectric.buildActivity(StreamActivity::class.java, next).setup()
}

/**
 * Compose's main-thread dispatcher outlives each test, and a dispatch an earlier test left queued went with that test's
 * looper queue: queue its callback again, or nothing recomposes. Frames then come only as the clock moves, so that an
 * endless animation can't keep the looper busy.
 */
fun requeueComposeDispatch() {
    ShadowChoreographer.setPaused(true)
    val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val dispatch = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(compose)
    Handler(Looper.getMainLooper()).post(dispatch as Runnable)
    compose.choreographer.postFrameCallback(dispatch as Choreographer.FrameCallback)
}

/**
 * Runs the main looper until Compose's main-thread dispatcher waits for no turn nor frame (a closed screen's last
 * work), so that no dispatch is left queued for the next test to lose.
 */
fun settleComposeDispatch() {
    val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val waits = listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")
        .map { AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true } }
    idleUntil { waits.none { it.getBoolean(compose) } }
}

/**
 * Taps the Compose element whose test tag or text is [label], or the clickable element that holds it, else the first
 * clickable element after it (a participant's pin button after their name).
 */
fun Activity.tap(label: String) {
    val nodes = composeNodes(false)
    val node = nodes.first { it.labelled(label) }
    (generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
        ?: nodes.drop(nodes.indexOf(node)).first { SemanticsActions.OnClick in it.config })
        .config[SemanticsActions.OnClick].action!!.invoke()
    runUntil { true }
}

/** Touches the screen at the middle of where the Compose element whose test tag or text is [label] is drawn, as a finger would. */
fun Activity.tapOnScreen(label: String) = tapOnScreen(composeNodes(false).first { it.labelled(label) })

/** Touches the window of [root] (the screen's, or a popup's own) at the middle of where [node] is drawn in it, as a finger would. */
fun Activity.tapOnScreen(node: SemanticsNode, root: View = window.decorView) {
    val at = node.boundsInWindow.center
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x, at.y, 0))
    runUntil { true }
}

/** Runs the main looper until [done], laying out the Compose content each time, as a drawn frame would. */
fun Activity.runUntil(done: () -> Boolean) = idleUntil { composeNodes(); done() }

/** Whether the Compose content holds an element whose test tag or text is [label]. */
fun Activity.shows(label: String) = composeNodes(false).any { it.labelled(label) }

/** The texts the Compose content of the window of [root] (the screen's, or a popup's own) shows. */
fun Activity.texts(root: View = window.decorView.rootView) =
    composeNodes(false, root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

/** The test tag ToggleIconButton gives a button's icon: its drawable and tint. */
fun icon(drawable: Int, tint: Color = ColorPalette.colorSwatch11) = "$drawable$tint"

fun SemanticsNode.labelled(label: String) = config.getOrNull(SemanticsProperties.TestTag) == label ||
    config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true

/**
 * The Compose content's nodes (of the window of [root]: the screen's, or a popup's own), measured and laid out first (a
 * Robolectric window draws no frames, which would).
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Activity.composeNodes(merged: Boolean = true, root: View = window.decorView.rootView) =
    findRoot(root)!!.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(merged)

private fun findRoot(view: android.view.View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }
