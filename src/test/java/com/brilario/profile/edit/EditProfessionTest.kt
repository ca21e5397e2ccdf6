/*
 * Walks a three-screen chain from the details screen: the profession list, then the status list it
 * starts, then the specialty list. At the end the server's profession uuid must equal nurse. The
 * local pick helper builds whichever activity an intent names, picks the last row, confirms, and
 * returns the next started intent, so each call's result feeds the next. The class assertions
 * between calls check that the chain reached the expected screen.
 */
package com.brilario.profile.edit

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.profile.SignedInUser
import com.brilario.profile.details.DetailsActivity
import com.brilario.profile.edit.profession.EditProfessionActivity
import com.brilario.profile.edit.professionstatus.EditProfessionStatusActivity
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
class EditProfessionTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()
    private val nurse = "5d5cd0c4-1aac-49c8-86c2-87a5504fcc76"

    @After
    fun stop() = user.server.stop()

    @Test
    fun aSurgeonBecomesANurseThroughStatusAndSpecialty() {
        // Seeds the profile with a profession and status so the details row has something to edit;
        // the patched profession differs from nurse, so the final assertion can only pass if the
        // chain saved.
        user.patch("""{"profession":"2b9c6073-e09c-41f6-a38d-1290edee221b","profession_status":"65fad169-8b48-42ba-bd72-69b6d70305ce"}""")
        val details = Robolectric.buildActivity(DetailsActivity::class.java, Intent(app, DetailsActivity::class.java)).setup().get()
        val element = details.findViewById<View>(R.id.profession_element)!!
        user.await { element.hasOnClickListeners() }
        element.performClick()

        // Each screen picks its row and confirms; the profession screen goes on to the statuses of Nurse.
        fun pick(intent: Intent, list: Int, confirm: Int, click: (RecyclerView.ViewHolder) -> Unit): Intent {
            // The target class comes from the intent's component name; the unchecked cast lets one
            // helper build all three screens.
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
            val rows = screen.findViewById<RecyclerView>(list)!!
            // Waits until the list has a row at position 0 and the confirm button is enabled.
            user.await { rows.findViewHolderForAdapterPosition(0) != null && screen.findViewById<View>(confirm)!!.isEnabled }
            // itemCount - 1 is the last row, so with 4 rows the helper clicks position 3; the
            // click lambda lets the specialty screen tap its checkbox instead of the row.
            click(rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!)
            screen.findViewById<View>(confirm)!!.performClick()
            // Ends when either a next screen has been started or, on the last screen, the server
            // shows nurse; peekNextStartedActivity looks without consuming, so the return line can
            // still pop the intent.
            user.await { shadowOf(app).peekNextStartedActivity() != null || user.me()["profession"]?.asJsonObject?.get("uuid")?.asString == nurse }
            // On the last screen nothing is started, so the elvis falls back to the input intent;
            // that return value is ignored at the final call.
            return shadowOf(app).nextStartedActivity ?: intent
        }
        val professions = shadowOf(app).nextStartedActivity
        assertEquals(EditProfessionActivity::class.java.name, professions.component!!.className)
        val statuses = pick(professions, R.id.edit_profile_profession_recyclerview, R.id.edit_profile_confirm_profession_button) { it.itemView.performClick() }
        assertEquals(EditProfessionStatusActivity::class.java.name, statuses.component!!.className)
        val specialties = pick(statuses, R.id.edit_profession_status_recyclerview, R.id.edit_profile_profession_status_confirm_button) { it.itemView.performClick() }
        assertEquals(EditSpecialtyActivity::class.java.name, specialties.component!!.className)
        // Specialty rows are ticked through the holder's checkbox binding rather than the row
        // view.
        pick(specialties, R.id.edit_profile_specialty_recyclerview, R.id.edit_profile_confirm_specialty_button) { (it as SpecialtyViewHolder).binding.checkedItem.performClick() }

        assertEquals(nurse, user.me()["profession"].asJsonObject["uuid"].asString)
    }
}
