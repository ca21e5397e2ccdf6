/*
 * Drives the procedure's information cards screen. The first test goes from the overview button on
 * the overview row to the cards activity, checks the one card's page URL and its text from the
 * server, checks the layout, and checks that tapping the close icon finishes the activity. The
 * second test builds the cards intent by hand for a downloaded procedure and expects a local file
 * page. A fixed 411 by 891 dp portrait screen and native graphics give the views real sizes and
 * real drawing.
 */
package com.brilario.procedure.overview.cards

import android.content.Intent
import androidx.compose.foundation.text.l0
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.brilario.R
import com.brilario.assertDrawnApart
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.brilario.procedure.overview.openKneeOverview
import com.brilario.tapOnScreen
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
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URI
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InfoCardsTest {
    private val app = RuntimeEnvironment.getApplication().also {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
    } as StubServerApp

    @After
    fun stop() = app.server.stop()

    @Test
    fun theOverviewButtonOpensTheProcedureCardsFromTheServerWhoseCloseButtonClosesThem() {
        val overview = openKneeOverview(app)
        val list = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.overview)!!.performClick()
        // The overview's click only records the intent it started. The test reads that intent back
        // from the shadow and uses it to build and set up the cards activity by hand.
        val cards = Robolectric.buildActivity(InfoCardsActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get()
        idleUntil { cards.pagerAdapter?.getItem(0)?.view != null }

        // The procedure's one overview card, loaded from the stand-in server.
        assertEquals(1, cards.pagerAdapter!!.count)
        val url = shadowOf(cards.pagerAdapter!!.getItem(0).binding.webView).lastLoadedUrl
        assertEquals(app.server.baseUrl + "api/v3/information_cards/1.html", url)
        // Reads the card's HTML back over HTTP from the server, so the server must still be
        // running at this point.
        assertTrue(URL(url).readText().contains("total knee arthroplasty"))

        // The card's title and its close button show apart; a tap on the close button closes the cards.
        assertDrawnApart(cards.window.decorView, "overview-info-cards")
        cards.pagerAdapter!!.getItem(0).binding.iconView.tapOnScreen()
        idleUntil { cards.isFinishing }
        assertTrue(cards.isFinishing)
    }

    @Test
    fun aDownloadedProceduresCardShowsItsSavedPageThoughOneOfItsImagesIsGoneFromTheServer() {
        val intent = Intent(app, InfoCardsActivity::class.java)
            .putIntegerArrayListExtra("infocards_urls", arrayListOf(3))
            .putExtra("overview_key_instruments_procedure_id", "proc-knee-1")
            .putExtra("infocards_isoverviewcarousel", true)
            .putExtra("overview_key_instruments_is_downloaded", true)
        val cards = Robolectric.buildActivity(InfoCardsActivity::class.java, intent).setup().get()
        // Yields null until the first page's fragment has a view, so the wait never touches the
        // binding too early.
        val loaded = { cards.pagerAdapter?.getItem(0)?.view?.let { shadowOf(cards.pagerAdapter!!.getItem(0).binding.webView).lastLoadedUrl } }
        idleUntil { loaded() != null }
        // The prefix check comes first, so File(URI(...)) only ever receives a file URL. The
        // failure message prints what was loaded.
        assertTrue(loaded().toString(), loaded()!!.startsWith("file://") && File(URI(loaded())).readText().contains("Implants"))
    }
}
