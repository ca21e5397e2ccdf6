/*
 * Checks that the specialty row on the details screen opens the specialty editor, and that both
 * screens take their wording from the same heading. It also checks that ticking the row at
 * position 1 and confirming saves general surgery as the specialty. Here the editor finishes with
 * RESULT_OK, so the test waits on isFinishing instead of polling the server. It then reads the
 * server once.
 */
package com.brilario.profile.edit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.core.views.ProfileElementView
import com.brilario.profile.SignedInUser
import com.brilario.profile.details.DetailsActivity
import com.brilario.profile.edit.specialty.EditSpecialtyActivity
import com.brilario.profile.edit.specialty.adapter.SpecialtyViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class EditSpecialtyTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Expected first specialty after the edit; the test ties it to adapter position 1.
     */
    private val generalSurgery = "902d0882-b9a9-4210-9788-73f3f135153d"

    @After
    fun stop() = user.server.stop()

    @Test
    fun detailsChangeTheSpecialtyOnTheServer() {
        // Seeds one specialty with a uuid other than generalSurgery, so the final assertion shows
        // a change.
        user.patch("""{"profession":"2b9c6073-e09c-41f6-a38d-1290edee221b","specialties":["6f864bb5-e37b-411b-ad9c-841b8f956732"]}""")
        val details = Robolectric.buildActivity(DetailsActivity::class.java, Intent(app, DetailsActivity::class.java)).setup().get()
        val specialtyElement = details.findViewById<ProfileElementView>(R.id.specialty_element)!!
        user.await { specialtyElement.hasOnClickListeners() }
        // The row's heading and the edit screen's title are the profession's heading for the field.
        assertEquals("Specialty", specialtyElement.binding.primaryText.text.toString())
        specialtyElement.performClick()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EditSpecialtyActivity::class.java.name, intent.component!!.className)
        val edit = Robolectric.buildActivity(EditSpecialtyActivity::class.java, intent).setup().get()
        // With the heading "Specialty" read above, the toolbar reads "Edit your Specialty".
        assertEquals("Edit your Specialty", edit.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val list = edit.findViewById<RecyclerView>(R.id.edit_profile_specialty_recyclerview)!!
        // Position 1 needs a bound view holder before its checkbox can be clicked.
        user.await { list.findViewHolderForAdapterPosition(1) != null }
        (list.findViewHolderForAdapterPosition(1) as SpecialtyViewHolder).binding.checkedItem.performClick()
        // Confirm only after the checkbox click, which goes through the holder binding rather than
        // the itemView.
        edit.findViewById<View>(R.id.edit_profile_confirm_specialty_button)!!.performClick()
        // The result code is only read after the activity is finishing, so the wait is on
        // isFinishing rather than on the server.
        user.await { edit.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // Only index 0 is checked, so general surgery must come first; extra entries would not
        // fail this line.
        assertEquals(generalSurgery, user.me()["specialties"].asJsonArray[0].asJsonObject["uuid"].asString)
    }
}
