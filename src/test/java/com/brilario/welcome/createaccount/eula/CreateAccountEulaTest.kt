package com.brilario.welcome.createaccount.eula

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.brilario.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateAccountEulaTest {

    class Host : AppCompatActivity(), ICreateAccountEulaResultListener {
        var accepted = false

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun acceptEulaClicked() {
            accepted = true
        }
    }

    @Test
    fun theLoadedEulaOffersAgreeWhichTellsTheHostAndCloses() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val eula = CreateAccountEulaFragment()
        eula.show(host.supportFragmentManager, "eula")
        shadowOf(Looper.getMainLooper()).idle()
        val web = eula.requireView().findViewById<WebView>(R.id.eula_content)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url.endsWith("/gdpr.html"))
        assertEquals(View.GONE, eula.agreeButton.visibility)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.VISIBLE, eula.agreeButton.visibility)
        eula.agreeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.accepted)
        assertTrue(eula.isRemoving || !eula.isAdded)
    }
}
