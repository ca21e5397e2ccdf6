package com.brilario.procedure.overview.download

import android.content.Intent
import androidx.compose.foundation.text.l0
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.library.LibraryActivity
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
        val store = l0.s(app).getAssetProvider().fileStorage
        idleUntil { "thumb-tkr-1" in store.listFileNames() }
        assertTrue(store.listFileNames().toString(), "thumb-tkr-1" in store.listFileNames())
    }
}
