/*
 * Drives the certificate request form from filled fields to the request the server receives. The
 * submit button stays disabled until the licence number has seven characters. After a successful
 * send the form finishes and opens the confirmation screen, and the procedure id from the intent
 * must appear in the request body.
 */
package com.brilario.cpd

import android.content.Intent
import android.widget.EditText
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.cpd.confirmation.CpdApplicationConfirmationActivity
import com.brilario.cpd.form.CpdFormActivity
import com.brilario.profile.SignedInUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class CpdFormTest {
    /**
     * SignedInUser signs in against the test server, and stop() shuts that server down after each
     * test.
     */
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun theFormSendsTheCertificateRequestOnceTheLicenceHasSevenCharacters() {
        // The progress checklist opens the form this way when the procedure is eligible.
        val intent = Intent(app, CpdFormActivity::class.java).putExtra("extra_procedure_uuid", "proc-1")
        val form = Robolectric.buildActivity(CpdFormActivity::class.java, intent).setup().get()
        val button = form.findViewById<android.view.View>(R.id.request_cpd_button)!!
        form.findViewById<EditText>(R.id.name)!!.setText("Ada Lovelace")
        form.findViewById<EditText>(R.id.email)!!.setText("ada@mail.example")
        form.findViewById<EditText>(R.id.license_number)!!.setText("123456")
        // Six characters keep the button disabled even with name and email filled in.
        assertFalse(button.isEnabled)
        form.findViewById<EditText>(R.id.license_number)!!.setText("1234567")
        button.performClick()
        // The send is asynchronous, so the test waits for the form to finish before reading the
        // started screen and the server's record.
        user.await { form.isFinishing }

        assertEquals(CpdApplicationConfirmationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // single() also proves the request was sent exactly once.
        val request = user.server.cpdRequests().single()
        assertEquals("proc-1", request["procedure_uuid"].asString)
        assertEquals("1234567", request["license_number"].asString)
    }
}
