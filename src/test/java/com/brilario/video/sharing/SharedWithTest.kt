package com.brilario.video.sharing

import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.WindowManagerGlobal
import androidx.compose.foundation.text.l0
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import arrow.core.Either
import com.brilario.domain.sharing.Role
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.model.VideoPermissions
import com.brilario.assertReadsOn
import com.brilario.drawScreen
import com.brilario.streamroom.composeNodes
import com.brilario.streamroom.labelled
import com.brilario.streamroom.requeueComposeDispatch
import com.brilario.streamroom.runUntil
import com.brilario.streamroom.settleComposeDispatch
import com.brilario.streamroom.shows
import com.brilario.streamroom.tapOnScreen
import com.brilario.video.SignedInServer
import com.brilario.video.WatchVideoTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SharedWithTest {

    @Test
    fun membersAreListedAndARoleIsChangedAndRevoked() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            val activity = open().get()
            val model = ViewModelProvider(activity, activity.viewModelFactory)[SharedWithViewModel::class.java]
            SignedInServer.idleUntil { model.viewState.value.memberList.size == 3 }
            assertEquals(Role.OWNER, model.viewState.value.memberList[0].role)

            model.onPermissionSelected(SharePermission.EDIT, "u-resident-ben")
            SignedInServer.idleUntil { roles(backend)["u-resident-ben"] == "editor" }
            model.removeUser("u-fellow-cy")
            SignedInServer.idleUntil { "u-fellow-cy" !in roles(backend) && model.viewState.value.memberList.size == 2 }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun oneOfTwoAddressesSharedWithIsRevokedAndTheOtherKeepsTheVideo() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            val (ivy, joe) = listOf("ivy@mail.example", "joe@mail.example")
            shareWithAddresses(ivy, joe)
            // Animations off: the menu shows whole at once.
            Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
            requeueComposeDispatch() // frames only as the clock moves: the open menu asks for one each frame
            val list = open().get()
            fun listed() = list.composeNodes(false).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
            list.runUntil { listed().containsAll(listOf(ivy, joe)) }
            // On Ivy's row, a tap on its menu, then on Remove in the menu (a window of its own).
            val nodes = list.composeNodes(false)
            val row = nodes.single { it.labelled(ivy) }.parent!!.boundsInWindow
            list.tapOnScreen(nodes.single { it.labelled("RoleIconButton") && row.contains(it.boundsInWindow.center) })
            val windows = WindowManagerGlobal.getInstance()
            list.runUntil { windows.viewRootNames.size > 1 }
            val menu = windows.getRootView(windows.viewRootNames.last())
            // Each row's address is laid out beside its avatar; Remove reads on the menu (some pixel of it stands out).
            assertTrue(listOf(ivy, joe).all { address -> nodes.single { it.labelled(address) }.boundsInWindow.width > 0 })
            val drawn = drawScreen(list.window.decorView, "shared-with-remove", menu)
            val remove = list.composeNodes(false, menu).single { it.labelled("Remove") }
            val at = IntArray(2).also(menu::getLocationOnScreen)
            val box = remove.boundsInWindow
            val pixels = (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt())
                .map { y -> drawn.getPixel(x + at[0], y + at[1]) } }
            assertTrue(pixels.any { Math.abs(Color.luminance(it) - Color.luminance(pixels.first())) > 0.4f })
            list.tapOnScreen(remove, menu)
            list.runUntil { ivy !in listed() }
            drawScreen(list.window.decorView, "shared-with-removed")
            // Joe still has it, on the server and on the list.
            val permissions = (l0.s(app).getVideoRepository().getSharingInfo(WatchVideoTest.VIDEO).blockingGet() as Either<*, *>).orNull() as VideoPermissions
            assertEquals(listOf(joe), permissions.users.map { it.email }.filter { it in listOf(ivy, joe) })
            assertEquals(listOf(joe), listed().filter { it in listOf(ivy, joe) })
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun eachMemberNameReadsOnTheScreenBackgroundThatFillsTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            // Ben and Cy (signed up, with names) have the video; so will an address no one has signed up with.
            shareWithAddresses("ivy@mail.example")
            val list = open().get()
            list.runUntil { list.shows("ivy@mail.example") }
            // Cy has the video through the account's automatic sharing, and the list says so.
            assertTrue(list.shows("Automatic sharing"))
            val drawn = drawScreen(list.window.decorView, "shared-with-names")
            val behind = list.composeNodes(false).filter { it.labelled("Ben Resident") || it.labelled("Cy Fellow") }.map { name ->
                val line = mutableListOf<TextLayoutResult>().also { name.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
                val beside = drawn.getPixel(name.boundsInWindow.right.toInt() + 2, name.boundsInWindow.center.y.toInt())
                assertReadsOn(beside, name.config[SemanticsProperties.Text].single().text, line.layoutInput.style.color.toArgb())
                beside
            }
            // The screen's background goes on below the last row, to the bottom of the screen.
            val bottom = drawn.getPixel(drawn.width / 2, drawn.height - 5)
            assertEquals(listOf(bottom, bottom).map(Integer::toHexString), behind.map(Integer::toHexString))
        }
    }

    /** Shares the video with [addresses] no one has signed up with, as the share screen sends them (no uuid). */
    private fun shareWithAddresses(vararg addresses: String) = l0.s(RuntimeEnvironment.getApplication()).getVideoRepository()
        .shareVideo(WatchVideoTest.VIDEO, "published", addresses.map { AccountMember("", it, "", "", "", true) }, Role.READ_ONLY)
        .blockingGet()

    /** The "Shared with" screen of the video, opened by the intent ShareWithMembersPresenter.onConfirm builds. */
    private fun open(): ActivityController<SharedWithActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SharedWithActivity::class.java).putExtra("PARAM_VIDEO_UUID", WatchVideoTest.VIDEO)
            .putExtra("PARAM_VIDEO_STATUS", "published")
        return Robolectric.buildActivity(SharedWithActivity::class.java, intent).setup().also { screen = it }
    }

    private var screen: ActivityController<SharedWithActivity>? = null

    /** Closes the screen and lets Compose's queued work run out, so that none is left for the next test to lose. */
    @After
    fun closeScreen() {
        screen?.close()
        settleComposeDispatch()
    }

    private fun roles(backend: SignedInServer): Map<String, String> {
        val token = l0.s(RuntimeEnvironment.getApplication()).getOauthClient().getAccessToken()
        val users = JSONObject(backend.call("GET", "api/v3/videos/${WatchVideoTest.VIDEO}/permissions", null, token)).getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it) }.associate { it.getString("uuid") to it.getString("role") }
    }
}
