/*
 * Checks that images shown in the library and home screens are written to the asset file store.
 * Opening the library must store a procedure thumbnail under its expected name. Once the home
 * screen's card image is stored, that screen must still show the image after the server stops and
 * Glide's memory cache is cleared.
 */
package com.brilario.procedure.overview.download

import android.content.Intent
import android.view.View
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.home.ui.HomeActivity
import com.brilario.library.LibraryActivity
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ThumbnailCacheTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @get:Rule
    val workManager = FreshWorkManager(app)

    @After
    fun stop() = app.server.stop()

    @Test
    fun loadingTheLibraryCachesEachProceduresThumbnailInTheAssetStore() {
        signInWithCompleteProfile(app)
        Robolectric.buildActivity(LibraryActivity::class.java, Intent(app, LibraryActivity::class.java)).setup()
        // Cached under "<uuid>-<version>", the name the library's next sync checks before downloading again.
        val store = l0.appComponent(app).getAssetProvider().fileStorage
        // The file lands after asynchronous loading, so the test waits for its name in the store's
        // listing. On failure, the assertion prints the listing.
        idleUntil { "thumb-tkr-1" in store.listFileNames() }
        assertTrue(store.listFileNames().toString(), "thumb-tkr-1" in store.listFileNames())
    }

    @Test
    fun offlineTheHomeShowsTheTileImageItCached() {
        signInWithCompleteProfile(app)
        val home = Intent(app, HomeActivity::class.java)
        val online = Robolectric.buildActivity(HomeActivity::class.java, home).setup()
        val store = l0.appComponent(app).getAssetProvider().fileStorage
        idleUntil { "assets-art-card.png-0" in store.listFileNames() }
        // Opened again with the server gone and, as after a restart, nothing in Glide's memory.
        online.pause().stop().destroy()
        // The server is stopped only after the first home activity is destroyed, so no live screen
        // still holds the image loaded online.
        app.server.stop()
        Glide.get(app).clearMemory()
        val offline = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        val image = { offline.findViewById<View>(R.id.home_regular_image) }
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // this waits for the image to actually appear.
        idleUntil { image()?.isShown == true }
        assertTrue(image()!!.isShown)
    }
}
