/*
 * Checks that a locale-change broadcast clears the local library and the cached BFF pages. The
 * test saves a procedure and a cached page on an I/O thread, then sends ACTION_LOCALE_CHANGED. It
 * waits until a new LocaleRepository reports a last known locale, then checks that locale and
 * reads both entries back.
 */
package com.brilario.locale

import android.content.Intent
import androidx.startup.InitializationProvider
import com.brilario.MainApplication
import com.brilario.bff.idleUntil
import com.brilario.data.bff.model.LocalCachedBffJson
import com.brilario.data.library.model.room.procedure.Procedure
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocaleChangeTest {

    @Test
    fun aLocaleChangeClearsTheLibraryAndTheBffPagesHeldInTheOldLanguage() {
        // Robolectric creates no manifest provider on its own; the device runs this one (WorkManager) at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val library = app.componentInstance.getLocalLibrarySource()
        val bffPages = app.appComponent.getBffRepository()
        // Room refuses the main thread.
        fun <T> onIo(work: () -> T): T = Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet()
        onIo {
            // The uuid "pr-tkr" is the key read back both before and after the broadcast.
            library.saveProcedure(Procedure(uuid = "pr-tkr", name = "Total Knee Replacement"))
            bffPages.insert(LocalCachedBffJson("/bff/apps/generic/home", "{}"))
        }
        // Confirms the save landed first, so a missing procedure afterwards can only come from the
        // broadcast's handling.
        assertNotNull(onIo { library.getProcedure("pr-tkr") })

        // The manifest's receiver gets the system's broadcast.
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))

        val locales = LocaleRepository(app)
        // Polls until lastKnownLocale is non-null before any check reads it, so the assertions
        // below do not race the receiver.
        idleUntil { locales.lastKnownLocale != null }
        assertEquals(Locale.getDefault().toLanguageTag(), locales.lastKnownLocale)
        assertEquals(false, onIo { library.getProcedure("pr-tkr") != null })
        assertEquals(0, onIo { runBlocking { bffPages.getJsonByUrl("/bff/apps/generic/home") } })
    }
}
