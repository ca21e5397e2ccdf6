package com.brilario.profile.notifications

import com.brilario.bff.StubServerApp
import android.content.Intent
import com.brilario.profile.SignedInUser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class MarketingConsentTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun tickingProductUpdatesSavesTheConsentOnTheServer() {
        // The profile tab's notifications row opens this screen with a plain intent.
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java, Intent(app, NotificationsActivity::class.java)).setup().get()
        val root = screen.window.decorView
        // The first checkbox is product updates'; it shows once the user's consents have loaded.
        user.await { runCatching { user.tap(root, "loadingCheckbox") }.isSuccess }
        user.await { user.me()["product_updates_consent"].asBoolean }

        assertTrue(user.me()["product_updates_consent"].asBoolean)
    }
}
