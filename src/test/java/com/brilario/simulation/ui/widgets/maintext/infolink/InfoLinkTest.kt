/*
 * Checks that a simulation step's more-info entry opens the information card it names. The step's
 * main text shows the card's label, and a click on the label's parent starts InfoLinkActivity.
 * That activity titles its toolbar with the same label and loads the card's page into its web view
 * from the server environment the app is set to. The stub server is stopped in finally, whether
 * the assertions pass or not.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startSimulationFromOverview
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
class InfoLinkTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun aStepsInfoLinkOpensItsInformationCardFromTheServer() = try {
        val sim = startSimulationFromOverview(app)
        val root = sim.window.decorView
        // The step's main text lists its information card under the text.
        idleUntil { "Palpate the bony landmarks." in shownTexts(root) && root.findViewById<View>(R.id.more_info_button_label) != null }
        val label = root.findViewById<TextView>(R.id.more_info_button_label)!!
        assertEquals("The tibial tubercle", label.text.toString())
        (label.parent as View).performClick()
        val intent = shadowOf(sim).nextStartedActivity!!
        assertEquals(InfoLinkActivity::class.java.name, intent.component!!.className)
        // Online, the card's page is loaded from the server the app points at.
        val info = Robolectric.buildActivity(InfoLinkActivity::class.java, intent).setup().get()
        assertEquals("The tibial tubercle", info.findViewById<Toolbar>(R.id.more_info_toolbar)!!.title)
        val base = l0.appComponent(app).getPreferencesManager().getCurrentEnvironment()
        // The base is read from the app's preferences at run time, so the expected URL follows
        // whichever environment the stub app sets. The two URLs can only be equal if the base ends
        // in a slash, because "api/v3/..." is appended to it directly.
        assertEquals("${base}api/v3/information_cards/7.html", shadowOf(info.findViewById<WebView>(R.id.more_info_web_view)!!).lastLoadedUrl)
    } finally { app.server.stop() }
}
