/*
 * Checks that the help error screen's support contact starts a mail compose intent addressed to a
 * single support recipient. A resolver for mailto SENDTO intents is registered first, so the
 * package manager has a mail activity to offer when the screen builds its intent.
 */
package com.brilario.profile.help

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.brilario.bff.StubServerApp
import com.brilario.profile.SignedInUser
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
class HelpErrorContactTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun helpErrorScreenWritesToSupportByMail() {
        // A fake mail app, since Robolectric's package manager resolves no such intent by default.
        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.mail"; name = "Compose" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp)
        // ProfilePresenter.openHelp starts this screen with a plain intent.
        val screen = Robolectric.buildActivity(HelpErrorActivity::class.java, Intent(app, HelpErrorActivity::class.java)).setup().get()
        // The tap is retried inside runCatching until it stops throwing, which covers the time
        // before the element tagged ErrorSupportEmail exists.
        user.await { runCatching { user.tap(screen.window.decorView, "ErrorSupportEmail") }.isSuccess }

        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // single() also fails if more than one recipient is set.
        assertEquals("support@helpdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}
