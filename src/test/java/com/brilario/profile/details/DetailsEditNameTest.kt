/*
 * Covers the details screen and the name editor it opens. The first test gives Ada a profession,
 * follows the profile's details row to DetailsActivity, and checks the toolbar and the name and
 * profession rows. It then opens EditNameActivity from the name row, enters a new name through the
 * view model, confirms with the Compose button, and reads the saved name back from the server. The
 * second test opens the editor with no user loaded and checks that both fields start empty and the
 * confirm button is disabled. Both tests find Compose elements through their semantics trees.
 */
package com.brilario.profile.details

import com.brilario.bff.StubServerApp
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilario.assertDrawnApart
import com.brilario.core.views.ProfileElementView
import androidx.lifecycle.ViewModelProvider
import com.brilario.R
import com.brilario.profile.ProfileActivity
import com.brilario.profile.SignedInUser
import com.brilario.profile.edit.name.EditNameActivity
import com.brilario.profile.edit.name.EditNameViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class DetailsEditNameTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun detailsOpenTheNameEditorWhichSavesTheNewName() {
        // The profession, status and specialty ids are set on the server so that the details
        // screen has a profession row to show.
        user.patch("""{"profession":"2b9c6073-e09c-41f6-a38d-1290edee221b","profession_status":"65fad169-8b48-42ba-bd72-69b6d70305ce","specialties":["6f864bb5-e37b-411b-ad9c-841b8f956732"]}""")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        user.await { profile.binding.profileName.text.toString() == "Ada Lovelace" }
        profile.binding.detailsView.performClick()
        // The details row's start is recorded on the application's shadow, so the next started
        // intent is read there and used to build the screen.
        val details = Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        val nameElement = details.findViewById<View>(R.id.name_element)!!
        val swipe = details.findViewById<SwipeRefreshLayout>(R.id.profile_swipe_refresh)!!
        // The name row gets its click listener only once the user has loaded, and waiting for the
        // refresh to end lets the rows settle before they are measured and drawn.
        user.await { nameElement.hasOnClickListeners() && !swipe.isRefreshing }
        // As a user sees it: the screen named under a back arrow, the name and profession rows each with its icon and label.
        val toolbar = details.findViewById<Toolbar>(R.id.details_profile_toolbar)!!
        assertEquals(details.getString(R.string.profile_page_details_section_title), toolbar.title)
        assertTrue(toolbar.navigationIcon != null)
        for ((id, label) in listOf(R.id.name_element to R.string.profile_page_name, R.id.profession_element to R.string.profile_page_profession)) {
            val row = details.findViewById<ProfileElementView>(id)!!
            assertTrue(row.binding.primaryText.isShown && row.findViewById<ImageView>(R.id.profile_element_icon)!!.drawable != null)
            assertEquals(details.getString(label), row.binding.primaryText.text.toString())
        }
        // The pull-to-refresh spinner rests hidden over the list.
        assertDrawnApart(details.window.decorView, "profile-details", (0 until swipe.childCount).map(swipe::getChildAt).filter { it !is ScrollView })
        nameElement.performClick()

        val editIntent = shadowOf(app).nextStartedActivity
        assertEquals(EditNameActivity::class.java.name, editIntent.component!!.className)
        val edit = Robolectric.buildActivity(EditNameActivity::class.java, editIntent).setup().get()
        // Built with the activity as its store and with the activity's factory, the provider
        // returns the screen's existing view model, so the text changes below reach the screen's
        // fields.
        val viewModel = ViewModelProvider(edit, edit.factory)[EditNameViewModel::class.java]
        // The padded first name is saved as Grace, as the assertion below shows, so the spaces are
        // trimmed before the name reaches the server.
        viewModel.onFirstNameTextChange("  Grace ")
        viewModel.onLastNameTextChange("Hopper")
        // The button is found by its test tag rather than its text, and the tap runs its Compose
        // click action.
        user.tap(edit.window.decorView, "confirmNameButton")
        user.await { edit.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals("Grace", user.me()["first_name"].asString)
        assertEquals("Hopper", user.me()["last_name"].asString)
    }

    @Test
    fun theNameEditorOpenedBeforeTheUserIsLoadedStartsBlankAndCannotConfirm() {
        // No screen has loaded the user yet, so the repository holds no cached user.
        val edit = Robolectric.buildActivity(EditNameActivity::class.java, Intent(app, EditNameActivity::class.java)).setup().get()
        val viewModel = ViewModelProvider(edit, edit.factory)[EditNameViewModel::class.java]
        // Drains the main looper so the view model's initial load has run before its state is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("" to "", viewModel.firstNameState.value to viewModel.lastNameState.value)
        // Walks the view tree depth first and gathers the semantics nodes of every Compose root
        // under the given view; any other leaf view adds none.
        fun nodes(view: View): List<SemanticsNode> = when (view) {
            is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
            is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }
        val confirm = nodes(edit.window.decorView).single { it.config.getOrNull(SemanticsProperties.TestTag) == "confirmNameButton" }
        // A disabled Compose button carries the Disabled semantics property, so its presence means
        // confirm cannot be used.
        assertTrue(confirm.config.contains(SemanticsProperties.Disabled))
    }
}
