/*
 * Feeds a malformed link to the splash activity: it has a single slash after the scheme and an
 * HTML-escaped ampersand. The test then checks that the DeepLinkHandler singleton opens the
 * profile verification page with both query values and runs its callback. It also checks that a
 * second launch is refused.
 */
package com.brilario.utils

import android.content.Intent
import android.net.Uri
import com.brilario.TSActivityPageInfo
import com.brilario.demo.DemoActivity
import com.brilario.profile.activities.ProfileVerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 7: a brilario:// link opens its page once signed in. */
@RunWith(RobolectricTestRunner::class)
class LegacyDeepLinkTest {

    @Test
    fun brokenSchemeLinkIsMendedStoredAndOpensItsPage() {
        val app = RuntimeEnvironment.getApplication()
        // fromManager: the splash takes the link but runs no set-up (which starts the native engine).
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("brilario:/profile/verify?sid=7&amp;cid=2"))
            .putExtra("fromManager", true)
        val splash = Robolectric.buildActivity(DemoActivity::class.java, link).create().get()
        val handler = DeepLinkHandler.getInstance()
        // The auth token is stored before the launch so that the user counts as signed in when the
        // link is handled.
        PersonDetails.setAuthToken("token", app)
        var ready = false
        assertTrue(handler.launchDeepLink(TSActivityPageInfo.STREAM, splash) { ready = true })
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ProfileVerificationActivity::class.java.name, next.component!!.className)
        // sid and cid arrive as separate extras, which holds only if the escaped &amp; was read as
        // a plain separator between them.
        assertEquals("7", next.getStringExtra("sid"))
        assertEquals("2", next.getStringExtra("cid"))
        assertTrue(ready)
        // Launched once: the link is cleared.
        assertTrue(!handler.launchDeepLink(TSActivityPageInfo.STREAM, splash) {})
    }
}
