package com.brilario.video.sharing

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.TextView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.assertReadsOn
import com.brilario.blankControls
import com.brilario.core.lifecycle.Result
import com.brilario.core.navigation.Destination
import com.brilario.home.ui.HomeActivity
import com.brilario.core.views.LabeledIconView
import com.brilario.core.compose.Dimens
import com.brilario.profile.SignedInUser
import com.brilario.drawScreen
import com.brilario.shownLeaves
import com.brilario.streamroom.composeNodes
import com.brilario.streamroom.labelled
import com.brilario.streamroom.runUntil
import com.brilario.streamroom.settleComposeDispatch
import com.brilario.streamroom.shows
import com.brilario.streamroom.tapOnScreen
import com.brilario.streamroom.texts
import com.brilario.tapOnScreen
import com.brilario.video.SignedInServer
import com.brilario.video.VideoActivity
import com.brilario.video.VideoViewModel
import com.brilario.video.WatchVideoTest.Companion.VIDEO
import com.brilario.video.sharing.add.ShareWithMembersActivity
import androidx.compose.foundation.text.l0
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import arrow.core.Either
import com.brilario.domain.video.model.VideoPermissions
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
class ShareWithMembersTest {

    /** A finger's tap on the middle of [view], then what it set off. */
    private fun tap(view: View) {
        view.tapOnScreen()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMemberOfTheVideosAccountIsPickedAndSharedWithAndMayDoWhatHerRoleAllows() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        // Animations off: the share screen's spinners (its loading screen, the owner's mark in the shared-with row) never
        // stop and would keep Robolectric's frame loop busy for ever.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            // Ada belongs to the account that owns the video (stubs/data/streamrooms.json).
            signInWithCompleteProfile(app, "ada@example.org")
            val video = open(app)

            // On a phone: a tap on More's icon, Share in its popup, then the share popup's row for users.
            val popup = openSharePopup(video)
            // The popup drawn where it shows on the screen: inside it, each row with its words.
            val at = IntArray(2).also(popup::getLocationOnScreen)
            val screen = drawScreen(video.window.decorView, "video-share-popup", popup)
            assertTrue(at[0] >= 0 && at[0] + popup.width <= screen.width)
            val rows = shownLeaves(popup).filterIsInstance<TextView>()
            assertEquals(listOf("Share link", "Share link at", "Share with users"), rows.map { it.text.toString().substringBefore(" 0:") })
            assertEquals(emptyList<String>(), blankControls(popup))
            tap(rows.last())
            // The share screen's callbacks (the presenter's delegate) are driven directly.
            val share = Robolectric.buildActivity(ShareWithMembersActivity::class.java, shadowOf(video).nextStartedActivity).setup().get()
            // Ben already has the video; Dee is the only member left to pick.
            SignedInServer.idleUntil { share.presenter.searchResultsState.value.isNotEmpty() }
            // The permission row (share-with-members): "Share to" on one line, drawn before the permission editor starts.
            val nodes = share.composeNodes(false)
            drawScreen(share.window.decorView, "share-with-members")
            val shareTo = nodes.single { it.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Share to" } == true }
            val line = mutableListOf<TextLayoutResult>().also { shareTo.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
            assertEquals(1, line.lineCount)
            val editor = nodes.single { it.config.getOrNull(SemanticsProperties.TestTag) == "RoleIconButton" }.boundsInRoot
            assertTrue("$editor", shareTo.positionInRoot.x + line.multiParagraph.intrinsics.maxIntrinsicWidth <= editor.left)
            val dee = share.presenter.searchResultsState.value.single()
            assertEquals("u-resident-dee", dee.uuid)
            share.delegate!!.onMemberAdded(dee)
            share.delegate!!.onShareWithUser(SharePermission.VIEW_ONLY, VIDEO)

            SignedInServer.idleUntil { share.presenter.pendingMembers.value.any { it.uuid == dee.uuid } }
            // Read back from the server through the app's own client.
            val permissions = (l0.appComponent(app).getVideoRepository().getSharingInfo(VIDEO).blockingGet() as Either<*, *>).orNull() as VideoPermissions
            assertEquals("read_only", permissions.users.single { it.uuid == dee.uuid }.role)

            // Dee signs in and opens it: no Delete is offered, nor editing, and the server refuses her Delete.
            val ada = l0.appComponent(app).getOauthClient().getAccessToken()!!
            signInWithCompleteProfile(app, "dee@example.org")
            val read = open(app)
            assertFalse(read.offersDelete())
            assertFalse(read.portraitHeaderDecorator.pageBinding!!.editTagsButton.isShown)
            // Nor may she share it: her "Share with users" is off and reads in a grey on the popup's white, where Ada's was navy.
            val off = openSharePopup(read).findViewById<TextView>(R.id.share_with_users_text)!!
            assertFalse(off.isEnabled)
            assertEquals(0xFF140F4B.toInt(), rows.last().currentTextColor)
            val grey = off.currentTextColor
            assertTrue(Integer.toHexString(grey), Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey))
            assertReadsOn(Color.WHITE, "Share with users", grey)
            assertEquals(403, call(app, "DELETE", "api/v3/videos/$VIDEO", null, l0.appComponent(app).getOauthClient().getAccessToken()!!))
            // Her home and My Surgeries list the video shared with her, and only that one, her Delete refused.
            assertEquals(listOf(SHARED, SHARED), listed(app))
            // Ada makes her an editor (from her other device): now Dee may edit the video, still not delete it.
            call(app, "PATCH", "api/v3/videos/$VIDEO/permissions",
                """{"state":"published","users":[{"uuid":"${dee.uuid}","email":"dee@example.org","role":"editor"}]}""", ada)
            val edit = open(app)
            assertTrue(edit.portraitHeaderDecorator.pageBinding!!.editTagsButton.isShown)
            assertFalse(edit.offersDelete())
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun theShareScreenOffersAutomaticSharingOnceAndIsSharedWithAllOnlyWhenEveryMemberIs() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            signInWithCompleteProfile(app, "ada@example.org")
            // The share screen, drawn; the texts it holds.
            fun shareScreen(name: String): List<String> {
                val share = openShare(app)
                // The bottom bar (automatic sharing, who has the video) comes once the Share button has its size.
                SignedInServer.idleUntil { share.composeNodes(false).any { it.config.getOrNull(SemanticsProperties.TestTag) == "SharedWithList" } }
                drawScreen(share.window.decorView, name)
                return share.texts().filter { it == "Automatic sharing" || it.startsWith("Shared with all") }
            }
            // Ada, Ben and Cy (no member of Skills Lab) have the video; Dee, of Skills Lab, has not.
            assertEquals(listOf("Automatic sharing"), shareScreen("share-with-members-dee-left"))
            // Ada shares it with Dee from her other device: now every member of Skills Lab has it.
            call(app, "PATCH", "api/v3/videos/$VIDEO/permissions", """{"state":"published","users":[{"uuid":"u-resident-dee",""" +
                """"email":"dee@example.org","role":"read_only"}]}""", l0.appComponent(app).getOauthClient().getAccessToken()!!)
            assertEquals(listOf("Shared with all of Skills Lab", "Automatic sharing"), shareScreen("share-with-members-all"))
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun twoAddressesSharedWithAreBothListedUnderTheirAccountsNames() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            // Two new users sign up under their names, and Ben (Ben Resident in the data) as Ana Reyes; then Ada.
            SignedInUser("Farid", "Nasser")
            SignedInUser("Tom", "Asz")
            val added = listOf("farid@mail.example", "tom@mail.example")
            listOf("ben@example.org", "ada@example.org").forEach { signInWithCompleteProfile(app, it) }
            val share = openShare(app)
            SignedInServer.idleUntil { share.presenter.sharingInfoState.value != null }
            // Each address typed in the search and confirmed with Done, then Share.
            added.forEach { share.typeInSearch(it) }
            share.delegate!!.onShareWithUser(SharePermission.VIEW_ONLY, VIDEO)
            SignedInServer.idleUntil { share.presenter.selectedMembers.value.isEmpty() }
            val names = share.presenter.pendingMembers.value.associate { it.email to "${it.firstName} ${it.lastName}" }
            assertEquals(listOf("Farid Nasser", "Tom Asz", "Ana Reyes"), (added + "ben@example.org").map { names[it] })
            // The "Shared with" row: each user's initials in its circle (the owner first), no address.
            drawScreen(share.window.decorView, "share-with-addresses")
            val row = share.composeNodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "SharedWithList" }
            assertEquals(listOf("Shared with", "AR", "AR", "CF", "FN", "TA"), row.config[SemanticsProperties.Text].map { it.text })
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun anAddressTypedInTheSearchAndConfirmedWithDoneIsPickedAndSharedWithUnlessMistyped() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            // Skills Lab, the video's account, lets its videos be shared with any address (stubs/data/streamrooms.json).
            signInWithCompleteProfile(app, "ada@example.org")
            val share = openShare(app)
            SignedInServer.idleUntil { share.presenter.sharingInfoState.value != null }
            // A tap on the search field, each address typed on the keyboard and its Done: the one without its domain's end is not picked.
            listOf("noor@mail.example", "noor@mail").forEach { share.typeInSearch(it) }
            drawScreen(share.window.decorView, "share-with-typed-address")
            assertEquals(listOf("noor@mail.example"), share.presenter.selectedMembersState.value.map { it.email })
            share.tapOnScreen("ShareButton")
            SignedInServer.idleUntil { share.presenter.pendingMembers.value.any { it.email == "noor@mail.example" } }
            drawScreen(share.window.decorView, "share-with-typed-address-shared")
            // Read back from the server through the app's own client.
            val permissions = (l0.appComponent(app).getVideoRepository().getSharingInfo(VIDEO).blockingGet() as Either<*, *>).orNull() as VideoPermissions
            assertEquals(listOf("noor@mail.example"), permissions.users.map { it.email }.filter { it.startsWith("noor@") })
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun twoPickedMembersReadSideBySideEachNameBesideItsAvatar() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            // Kim signs up under her name and Ada adds her to the account that owns the video: Dee and Kim are to pick.
            SignedInUser("Kim", "Park")
            signInWithCompleteProfile(app, "ada@example.org")
            call(app, "POST", "api/v3/accounts/acc-skills-lab/members", """{"email":"kim@mail.example"}""",
                l0.appComponent(app).getOauthClient().getAccessToken()!!)
            val share = openShare(app)
            SignedInServer.idleUntil { share.presenter.searchResultsState.value.size == 2 }
            // A tap on the search field lists the members; a tap on each one's name picks her.
            for (label in listOf("SearchInput", "Dee Resident", "Kim Park")) {
                SignedInServer.idleUntil { share.shows(label) }
                share.tapOnScreen(label)
            }
            SignedInServer.idleUntil { share.presenter.selectedMembersState.value.size == 2 }
            val screen = drawScreen(share.window.decorView, "share-with-members-picked")
            val nodes = share.composeNodes(false)
            val picked = nodes.filter { it.labelled("NewlyAddedUser") }.map { it.drawnAt() }
            // Side by side, both whole on the screen, each its avatar (centred on its initials) with its name beside it.
            assertEquals(2, picked.size)
            assertTrue("$picked", picked[0].right <= picked[1].left && picked[1].right <= screen.width)
            val radius = Dimens.avatarSize.value * share.resources.displayMetrics.density / 2
            for ((tile, initials, name) in listOf(Triple(picked[0], "DR", "D. Resident"), Triple(picked[1], "KP", "K. Park"))) {
                val avatar = nodes.single { it.labelled(initials) }.drawnAt()
                val text = nodes.single { it.labelled(name) }.drawnAt()
                assertTrue("$name $text $avatar", tile.contains(avatar.center) && avatar.center.x + radius <= text.left && text.right <= tile.right)
            }
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun aMemberWhoHasNotSignedUpIsSharedWithAndListedUnderTheDatasNames() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            // Dee (Dee Resident in stubs/data/streamrooms.json) has no account here; Ada picks her and shares, each a tap.
            signInWithCompleteProfile(app, "ada@example.org")
            val share = openShare(app)
            for (label in listOf("SearchInput", "Dee Resident", "ShareButton")) {
                SignedInServer.idleUntil { share.shows(label) }
                share.tapOnScreen(label)
            }
            SignedInServer.idleUntil { share.presenter.pendingMembers.value.size == 4 }
            // The "Shared with" row: her initials in her circle, not her address.
            drawScreen(share.window.decorView, "share-with-member-not-signed-up")
            val row = share.composeNodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "SharedWithList" }
            assertEquals(listOf("Shared with", "AR", "BR", "CF", "DR"), row.config[SemanticsProperties.Text].map { it.text })
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun longPickedNamesEndInTheirTilesAndAnAddressPickedAsExternalReadsBesideItsAvatarOverExternal() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            // Priya and Alexandra sign up under long names and Ada adds both to the account that owns the video.
            SignedInUser("Priya", "Venkataraman")
            SignedInUser("Alexandra", "Montgomery-Smith")
            signInWithCompleteProfile(app, "ada@example.org")
            for (first in listOf("priya", "alexandra")) call(app, "POST", "api/v3/accounts/acc-skills-lab/members",
                """{"email":"$first@mail.example"}""", l0.appComponent(app).getOauthClient().getAccessToken()!!)
            val share = openShare(app)
            SignedInServer.idleUntil { share.presenter.searchResultsState.value.size == 3 }
            for (label in listOf("SearchInput", "Priya Venkataraman", "Alexandra Montgomery-Smith")) {
                SignedInServer.idleUntil { share.shows(label) }
                share.tapOnScreen(label)
            }
            SignedInServer.idleUntil { share.presenter.selectedMembersState.value.size == 2 }
            drawScreen(share.window.decorView, "share-with-members-long-names")
            // Each picked text and its tile; the avatar takes the tile's start.
            val avatar = (Dimens.avatarSize + Dimens.badgeOffset).value * share.resources.displayMetrics.density
            fun picked(text: String) = share.composeNodes(false).single { it.labelled(text) }.let { node ->
                Triple(generateSequence(node) { it.parent }.first { it.labelled("NewlyAddedUser") }.drawnAt(), node.drawnAt(), node)
            }
            for (name in listOf("P. Venkataraman", "A. Montgomery-Smith")) {
                val (tile, text, node) = picked(name)
                val line = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
                assertTrue("$name $text $tile", tile.left + avatar <= text.left && text.right <= tile.right && line.isLineEllipsized(0))
            }
            // A tap on Priya's tile drops her; an address typed in the search and confirmed with Done is picked as external.
            share.tapOnScreen("P. Venkataraman")
            val address = "samuel.okonkwo@partner-clinic.example"
            share.typeInSearch(address)
            SignedInServer.idleUntil { share.shows("External") }
            drawScreen(share.window.decorView, "share-with-members-external")
            val (tile, text) = picked(address)
            val external = picked("External").second
            assertTrue("$text $external $tile", tile.left + avatar <= minOf(text.left, external.left) &&
                text.bottom <= external.top && maxOf(text.right, external.right) <= tile.right && external.bottom <= tile.bottom)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun anAddressNoMemberHasIsAnsweredWithHowToAddItWhenTheAccountAllowsAnyAddress() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            // Skills Lab lets its videos be shared with any address; Ada types one, not yet Done.
            signInWithCompleteProfile(app, "ada@example.org")
            val share = openShare(app)
            SignedInServer.idleUntil { share.presenter.sharingInfoState.value != null }
            share.typeInSearch("noor@mail.example", done = false)
            val guide = app.getString(R.string.add_external_user_guide, app.getString(R.string.generic_done))
            fun message() = share.texts().filter { it == guide || it.startsWith("You can share only") }
            share.runUntil { message().isNotEmpty() }
            assertEquals(listOf(guide), message())
        } finally {
            app.server.stop()
        }
    }

    /** A tap on the search field, then the text typed on the keyboard and, unless told not to, its Done action. */
    private fun ShareWithMembersActivity.typeInSearch(text: String, done: Boolean = true) {
        tapOnScreen("SearchInput")
        window.decorView.findFocus().onCreateInputConnection(EditorInfo())!!.run {
            commitText(text, 1)
            if (done) performEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        runUntil { true }
    }

    /** Where this node is drawn in the window, whole (its bounds in the window are cut to what its row shows). */
    private fun SemanticsNode.drawnAt() = androidx.compose.ui.geometry.Rect(positionInWindow, size.toSize())

    @Test
    fun aNewUserNoVideoIsSharedWithHasNoneListed() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            assertEquals(emptyList<String>(), listed(app))
        } finally {
            app.server.stop()
        }
    }

    /** The share screen as reached from the video on a phone: More, Share in its popup, then "Share with users", each a tap. */
    private fun openShare(app: StubServerApp): ShareWithMembersActivity {
        val video = open(app)
        tap(shownLeaves(openSharePopup(video)).filterIsInstance<TextView>().last())
        return Robolectric.buildActivity(ShareWithMembersActivity::class.java, shadowOf(video).nextStartedActivity).setup()
            .also { shareScreen = it }.get()
    }

    /** The video's share popup (its window's root) as a phone opens it: More, then Share in its popup, each a tap. */
    private fun openSharePopup(video: VideoActivity): View {
        tap(video.findViewById<LabeledIconView>(R.id.video_overflow)!!.binding.button)
        tap(video.portraitHeaderDecorator.overflowController.popup!!.contentView.findViewById<View>(R.id.share_text)!!)
        return video.portraitHeaderDecorator.shareHolder.value!!.contentView.rootView
    }

    private var shareScreen: ActivityController<ShareWithMembersActivity>? = null

    /** Closes the share screen and lets Compose's queued work run out (a focused field's cursor blinks on), so that none is left for the next test to lose. */
    @After
    fun closeShare() {
        shareScreen?.close()
        settleComposeDispatch()
    }

    private fun open(app: StubServerApp): VideoActivity {
        val video = Robolectric.buildActivity(VideoActivity::class.java, Intent(app, VideoActivity::class.java).putExtra("uuid", VIDEO)).setup().get()
        val model = androidx.lifecycle.ViewModelProvider(video, video.viewModelFactory)[VideoViewModel::class.java]
        SignedInServer.idleUntil { model.videoLiveData.value is Result.Success<*> }
        return video
    }

    /**
     * The stand-in's video titles that the signed-in user's lists show: those on My Surgeries, then the home's, once both
     * are shown (the first time in the test: later, the app shows a page it cached first).
     */
    private fun listed(app: StubServerApp): List<String> {
        val titles = listOf("Total hip replacement", "Knee arthroscopy", SHARED)
        val surgeries = Robolectric.buildActivity(MySurgeriesBffActivity::class.java,
            Intent(app, MySurgeriesBffActivity::class.java).putExtras(Destination.SURGERIES_BFF.extras!!)).setup().get().window.decorView
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get().window.decorView
        idleUntil { (surgeries.hasText("Nothing here yet.") || titles.any(surgeries::hasText)) && home.hasText("Tip") }
        return titles.filter(surgeries::hasText) + titles.filter(home::hasText)
    }

    /** Whether the header offers Delete, on its bar or in its More popup. */
    private fun VideoActivity.offersDelete(): Boolean {
        val header = portraitHeaderDecorator.pageBinding!!
        header.videoOverflow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = portraitHeaderDecorator.overflowController.popup?.contentView
        return header.deleteVideoButton.isShown || popup?.findViewById<View>(R.id.delete_text)?.isShown == true
    }

    private companion object {
        /** The title of the video Ada shares ([VIDEO]). */
        const val SHARED = "Laparoscopic cholecystectomy, critical view of safety"
    }

    private fun call(app: StubServerApp, method: String, path: String, body: String?, token: String) =
        OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + path).header("Authorization", token)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()).execute().use { it.code }
}
