/*
 * Checks what DeepLinkHandler leaves in DeepLinkStore. Any link is stored, and the procedure_code
 * query value becomes the store's name. A later link without that parameter clears the name, and
 * an empty string removes the stored link.
 */
package com.brilario.data.deeplink

import android.app.Application
import com.brilario.data.sharedpreferences.DeepLinkPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkHandlerTest {

    private val store = DeepLinkStore(DeepLinkPreferences(RuntimeEnvironment.getApplication()))
    private val handler = DeepLinkHandler(store)

    @Test
    fun aHandledLinkIsStoredAndNamesItsProcedureUntilAnEmptyLinkClearsIt() {
        handler.handleDeepLink("https://app.example/library/procedure?ref=a&procedure_code=X12")
        assertTrue(store.hasDeepLink())
        // procedure_code is found even when it follows other parameters, here ref.
        assertEquals("X12", store.name)

        handler.handleDeepLink("https://app.example/videos/42")
        // The name from the previous link is not kept.
        assertNull(store.name)

        handler.handleDeepLink("")
        assertFalse(store.hasDeepLink())
    }
}
