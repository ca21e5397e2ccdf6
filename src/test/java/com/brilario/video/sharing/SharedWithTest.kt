package com.brilario.video.sharing

import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.foundation.text.l0
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.semantics.SemanticsProperties
import arrow.core.Either
import com.brilario.domain.sharing.Role
import com.brilario.domain.user.UserModel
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
import com.brilario.streamroom.texts
import com.brilario.video.SignedInServer
import com.brilario.video.WatchVideoTest
import kotlin.concurrent.thread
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
            val activity = open(backend).get()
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
    fun afterTheScreenTurnsTheMembersAreListedAgainAndOneIsRevoked() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            // Animations off: a loading spinner that never stops would keep Robolectric's frame loop busy for ever.
            Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
            val controller = open(backend)
            val model = controller.get().let { ViewModelProvider(it, it.viewModelFactory)[SharedWithViewModel::class.java] }
            SignedInServer.idleUntil { model.viewState.value.memberList.size == 3 }
            // The device turns: the screen is made anew (its model kept) and loads the list again; then a member is removed.
            controller.recreate()
            SignedInServer.idleUntil { !model.viewState.value.isLoading && model.viewState.value.memberList.size == 3 }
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
            val list = openWithMenus(it, ivy, joe)
            fun listed() = list.texts()
            list.runUntil { listed().containsAll(listOf(ivy, joe)) }
            // On Ivy's row, a tap on its menu, then on Remove in the menu (a window of its own).
            val menu = list.tapMenu(ivy)!!
            val nodes = list.composeNodes(false)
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
            val permissions = (l0.appComponent(app).getVideoRepository().getSharingInfo(WatchVideoTest.VIDEO).blockingGet() as Either<*, *>).orNull() as VideoPermissions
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
            val list = open(it).get()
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun anAddressOutsideTheAccountIsListedAsExternalAndCantBeMadeAnEditor() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            // Dee is a member of the video's account, which shares outside it; Ivy's address is no member.
            val (dee, ivy) = listOf("dee@example.org", "ivy@mail.example")
            val list = openWithMenus(it, dee, ivy)
            list.runUntil { list.shows(dee) && list.shows(ivy) }
            val labels = list.composeNodes(false).filter { it.labelled("External") }.map { it.boundsInWindow.center }
            assertEquals(listOf(ivy), listOf(dee, ivy).filter { address -> labels.any(list.row(address)::contains) })
            // Dee's menu offers Can edit (a second tap on her ⋮ closes it); Ivy's doesn't.
            val deeOffers = list.texts(list.tapMenu(dee)!!).also { list.tapMenu(dee) }
            val menu = list.tapMenu(ivy)!!
            drawScreen(list.window.decorView, "shared-with-external", menu)
            assertTrue("Remove" in list.texts(menu))
            assertEquals(listOf(true, false), listOf(deeOffers, list.texts(menu)).map { "Can edit" in it })
        }
    }

    /** The list, opened once the video is shared with [addresses], for its menus to be opened. */
    private fun openWithMenus(backend: SignedInServer, vararg addresses: String): SharedWithActivity {
        shareWithAddresses(*addresses)
        // Animations off: a menu shows whole at once.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        requeueComposeDispatch() // frames only as the clock moves: an open menu asks for one each frame
        return open(backend).get()
    }

    /** Where the row of [address] is on the screen. */
    private fun SharedWithActivity.row(address: String) = composeNodes(false).single { it.labelled(address) }.parent!!.boundsInWindow

    /** Taps the ⋮ on the row of [address]: it opens the row's menu, returned (a window of its own), or closes it (null). */
    private fun SharedWithActivity.tapMenu(address: String): View? {
        val windows = WindowManagerGlobal.getInstance()
        val before = windows.viewRootNames.toList()
        val row = row(address)
        tapOnScreen(composeNodes(false).single { it.labelled("RoleIconButton") && row.contains(it.boundsInWindow.center) })
        runUntil { windows.viewRootNames.toList() != before }
        return (windows.viewRootNames.toList() - before).singleOrNull()?.let(windows::getRootView)
    }

    /** Shares the video with [addresses] no one has signed up with, as the share screen sends them (no uuid). */
    private fun shareWithAddresses(vararg addresses: String) = l0.appComponent(RuntimeEnvironment.getApplication()).getVideoRepository()
        .shareVideo(WatchVideoTest.VIDEO, "published", addresses.map { AccountMember("", it, "", "", "", true) }, Role.READ_ONLY)
        .blockingGet()

    /**
     * The "Shared with" screen of the video, opened by the intent ShareWithMembersPresenter.onConfirm builds; Ada's profile
     * stored first, as signing in stores it (the screen knows the owner by it).
     */
    private fun open(backend: SignedInServer): ActivityController<SharedWithActivity> {
        val app = RuntimeEnvironment.getApplication()
        val ada = JSONObject(backend.call("GET", "api/v3/user/me", null, l0.appComponent(app).getOauthClient().getAccessToken()))
        thread { l0.appComponent(app).getUserRepository().cacheUser(UserModel(userId = ada.getJSONObject("user").getString("id")), true) }.join()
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
        val token = l0.appComponent(RuntimeEnvironment.getApplication()).getOauthClient().getAccessToken()
        val users = JSONObject(backend.call("GET", "api/v3/videos/${WatchVideoTest.VIDEO}/permissions", null, token)).getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it) }.associate { it.getString("uuid") to it.getString("role") }
    }
}
