/*
 * Drives the profession-status edit flow end to end under Robolectric against the stub server. The
 * profile is first patched to the surgeon profession with a starting status. The details screen is
 * built and its status row is clicked, and the intent that click records is fed into the edit
 * screen. There the row at adapter position 1 is picked and confirmed, and the user is read back
 * from the server until the status uuid equals trainee. Each test instance gets a fresh
 * SignedInUser, whose server @After stops.
 */
package com.brilario.profile.edit

import com.brilario.bff.StubServerApp
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.profile.SignedInUser
import com.brilario.profile.details.DetailsActivity
import com.brilario.profile.edit.professionstatus.EditProfessionStatusActivity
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
class EditProfessionStatusTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Profession uuid spliced into the patch body below.
     */
    private val surgeon = "2b9c6073-e09c-41f6-a38d-1290edee221b"
    /**
     * The test ties this uuid to adapter position 1, so a reordered status list breaks it.
     */
    private val trainee = "cf365ee1-6f81-45f1-8b6b-ef5a8cc589e7"

    @After
    fun stop() = user.server.stop()

    @Test
    fun detailsChangeTheStatusOfTheProfessionOnTheServer() {
        user.patch("""{"profession":"$surgeon","profession_status":"65fad169-8b48-42ba-bd72-69b6d70305ce"}""")
        val details = Robolectric.buildActivity(DetailsActivity::class.java, Intent(app, DetailsActivity::class.java)).setup().get()
        val statusElement = details.findViewById<View>(R.id.profession_status_element)!!
        // A click before any listener exists reaches no handler, so the test holds on
        // hasOnClickListeners before clicking.
        user.await { statusElement.hasOnClickListeners() }
        statusElement.performClick()

        // Robolectric records started activities instead of launching them; nextStartedActivity
        // pops that intent so the screen can be built by hand.
        val statusIntent = shadowOf(app).nextStartedActivity
        assertEquals(EditProfessionStatusActivity::class.java.name, statusIntent.component!!.className)
        val edit = Robolectric.buildActivity(EditProfessionStatusActivity::class.java, statusIntent).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.edit_profession_status_recyclerview)!!
        // Position 1 only has a view holder once the list is bound and laid out, hence the wait
        // before clicking it.
        user.await { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        edit.findViewById<View>(R.id.edit_profile_profession_status_confirm_button)!!.performClick()
        // The test does not assume the save has reached the server when performClick returns, so
        // it reads the user back with null-safe calls until the status is trainee; the assertion
        // below then repeats the check strictly.
        user.await { user.me()["profession_status"]?.asJsonObject?.get("uuid")?.asString == trainee }

        assertEquals(trainee, user.me()["profession_status"].asJsonObject["uuid"].asString)
    }
}
