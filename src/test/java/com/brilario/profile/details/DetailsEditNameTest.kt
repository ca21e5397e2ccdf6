package com.brilario.profile.details

import com.brilario.bff.StubServerApp
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.brilario.R
import com.brilario.profile.ProfileActivity
import com.brilario.profile.SignedInUser
import com.brilario.profile.edit.name.EditNameActivity
import com.brilario.profile.edit.name.EditNameViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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
    fun detailsOpenTheNameEditorWhichSavesTheNewName() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        user.await { profile.binding.profileName.text.toString() == "Ada Lovelace" }
        profile.binding.detailsView.performClick()
        val details = Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val nameElement = details.findViewById<View>(R.id.name_element)!!
        user.await { nameElement.hasOnClickListeners() }
        nameElement.performClick()

        val editIntent = shadowOf(app).nextStartedActivity
        assertEquals(EditNameActivity::class.java.name, editIntent.component!!.className)
        val edit = Robolectric.buildActivity(EditNameActivity::class.java, editIntent).setup().get()
        val viewModel = ViewModelProvider(edit, edit.factory)[EditNameViewModel::class.java]
        viewModel.onFirstNameTextChange("  Grace ")
        viewModel.onLastNameTextChange("Hopper")
        user.tap(edit.window.decorView, "confirmNameButton")
        user.await { edit.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals("Grace", user.me()["first_name"].asString)
        assertEquals("Hopper", user.me()["last_name"].asString)
    }
}
