/*
 * Covers the privacy page reached from the profile tab, and the bare-intent case. The first test
 * follows the privacy row's intent and checks that the page loads from the stub server and answers
 * 200. It then hands a mailto link to the web view client and checks that the mail intent carries
 * the recipient and the decoded subject. The second test builds the screen with no extras and
 * expects the delete button to be visible.
 */
package com.brilario.profile.privacy

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.brilario.bff.StubServerApp
import com.brilario.profile.ProfileActivity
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
class PrivacyContactTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun privacyPageComesFromTheServerAndItsMailLinkOpensTheMailApp() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        // Robolectric only records the started intent, which is read back next.
        profile.binding.privacyView.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        val page = shadowOf(privacy.binding.eulaContent)
        assertEquals(user.server.baseUrl + "static/content/html/gdpr.html", page.lastLoadedUrl)
        // A separate HTTP request confirms the path is served, not just set on the web view.
        assertEquals(200, okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(page.lastLoadedUrl).build()).execute().use { it.code })

        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.mail"; name = "Compose" } }
        // Registered before the link is handled, so a SENDTO mailto intent can resolve.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp)
        // Called directly on the client the shadow holds, as the web view would on a link tap.
        page.webViewClient.shouldOverrideUrlLoading(privacy.binding.eulaContent, "mailto:privacy@example.org?subject=My%20data")

        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("privacy@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The %20 in the link must arrive decoded, so "My%20data" becomes "My data".
        assertEquals("My data", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun privacyNoticeOpenedWithoutExtrasShowsTheDeleteButton() {
        // The terms screen opens the notice with a bare intent (TermsAndConditionsViewModel.openPrivacyNotice).
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, Intent(app, PrivacyActivity::class.java)).setup().get()

        // With no extras the delete button shows, unlike the notifications path where it is GONE.
        assertEquals(View.VISIBLE, privacy.binding.deleteAccount.visibility)
    }
}
