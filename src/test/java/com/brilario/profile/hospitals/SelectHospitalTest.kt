/*
 * Picks a default hospital on its own screen and checks what the server stores. Building the
 * application field also fetches and caches the user on an io thread, and it blocks until that is
 * done, so the screen opens over a loaded user. The pick helper expects exactly three rows in a
 * fixed order, taps the named one, and waits for the screen to finish with RESULT_OK. Each test
 * then reads the hospital back from the server.
 */
package com.brilario.profile.hospitals

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.profile.SignedInUser
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Picking a default hospital (nothing in the app opens the screen: it starts from its own intent). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class SelectHospitalTest {
    private val user = SignedInUser("Ada", "Lovelace")
    /**
     * blockingGet makes field initialisation wait for the fetch, while subscribeOn runs the
     * request on an io thread.
     */
    private val app = RuntimeEnvironment.getApplication().also {
        l0.appComponent(it).getUserRepository().fetchUserFromApi().subscribeOn(Schedulers.io()).blockingGet()
    }

    @After
    fun stop() = user.server.stop()

    /** Opens the screen, waits for the server's hospitals (and the app's "Other") and taps the one named. */
    private fun pick(name: String): SelectHospitalActivity {
        val screen = Robolectric.buildActivity(SelectHospitalActivity::class.java, Intent(app, SelectHospitalActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.select_hospital_list)!!
        // A lambda rather than a list, so each call reads the children again and the waits see
        // rows as they are added.
        val rows = { (0 until list.childCount).map { list.getChildAt(it) as TextView } }
        // childCount counts attached child views, so the wait ends once all three rows are on
        // screen.
        user.await { rows().size == 3 }
        // Rows must come in this order, with OTHER between the two hospitals.
        assertEquals(listOf("GENERAL HOSPITAL", "OTHER", "UNIVERSITY HOSPITAL"), rows().map { it.text.toString() })
        // first throws if no row carries that label.
        rows().first { it.text == name }.performClick()
        user.await { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        return screen
    }

    @Test
    fun aListedHospitalBecomesTheUsersHospital() {
        pick("UNIVERSITY HOSPITAL")
        // Picking UNIVERSITY HOSPITAL must store hospital id 2 on the server.
        assertEquals(2, user.me()["hospital"].asJsonObject["id"].asInt)
    }

    @Test
    fun otherIsRecordedAsTheDefaultHospital() {
        pick("OTHER")
        // The hospital key must exist before its label is read; OTHER is stored with the label
        // Other.
        assertTrue(user.me().has("hospital"))
        assertEquals("Other", user.me()["hospital"].asJsonObject["label"].asString)
    }
}
