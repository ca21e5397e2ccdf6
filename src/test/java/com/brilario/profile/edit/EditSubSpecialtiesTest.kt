/*
 * Covers adding rather than replacing. The profile is seeded with one sub-specialty, and the
 * editor is reached from the details screen. After ticking position 1 and confirming, both
 * hipAndKnee and spine must be saved. The steps mirror the specialty test, waiting on isFinishing
 * and RESULT_OK, but the server's array is compared as a set, so the order it comes back in does
 * not matter.
 */
package com.brilario.profile.edit

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.profile.SignedInUser
import com.brilario.profile.details.DetailsActivity
import com.brilario.profile.edit.subspecialty.EditSubSpecialtyActivity
import com.brilario.profile.edit.subspecialty.adapter.SubSpecialtyViewHolder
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
class EditSubSpecialtiesTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Already saved before the test; it must survive the edit.
     */
    private val hipAndKnee = "c7f2eeeb-d940-4d8a-b325-d2ab8bc385f4"
    /**
     * The sub-specialty the test ties to adapter position 1.
     */
    private val spine = "6df15f4d-3161-416f-b597-8abf49a13fd7"

    @After
    fun stop() = user.server.stop()

    @Test
    fun detailsAddASubSpecialtyOnTheServer() {
        // The patch sets a profession and a specialty along with the one sub-specialty, so the
        // editor opens over a filled profile.
        user.patch("""{"profession":"2b9c6073-e09c-41f6-a38d-1290edee221b","specialties":["6f864bb5-e37b-411b-ad9c-841b8f956732"],"sub_specialties":["$hipAndKnee"]}""")
        val details = Robolectric.buildActivity(DetailsActivity::class.java, Intent(app, DetailsActivity::class.java)).setup().get()
        val element = details.findViewById<View>(R.id.subspecialties_element)!!
        user.await { element.hasOnClickListeners() }
        element.performClick()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EditSubSpecialtyActivity::class.java.name, intent.component!!.className)
        val edit = Robolectric.buildActivity(EditSubSpecialtyActivity::class.java, intent).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.edit_profile_subspecialty_recyclerview)!!
        // Position 1 needs a bound view holder before its checkbox can be clicked.
        user.await { list.findViewHolderForAdapterPosition(1) != null }
        (list.findViewHolderForAdapterPosition(1) as SubSpecialtyViewHolder).binding.checkedItem.performClick()
        edit.findViewById<View>(R.id.edit_profile_confirm_subspecialty_button)!!.performClick()
        // The result code is read only once the activity is finishing.
        user.await { edit.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // Mapping to uuids and taking a set means a duplicate or reordered entry still compares
        // equal, while losing hipAndKnee or missing spine fails.
        val saved = user.me()["sub_specialties"].asJsonArray.map { it.asJsonObject["uuid"].asString }.toSet()
        assertEquals(setOf(hipAndKnee, spine), saved)
    }
}
