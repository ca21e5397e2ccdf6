package com.brilario.surgeries

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.brilario.R
import com.brilario.surgeries.ui.CarouselFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarouselTest {

    @Test
    fun carouselShowsTheWelcomePagesAndRegisterOpensTheProfessionalPage() {
        // Nothing in the app starts the surgeries tab (SurgeriesActivity stays left out), so the
        // carousel is added the way that activity adds it, into a plain host.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, CarouselFragment(), "CarouselFragment").commitNow()
        val root = host.window.decorView
        assertEquals(2, root.findViewById<ViewPager>(R.id.my_surgeries_welcome_viewpager)!!.adapter!!.count)
        root.findViewById<View>(R.id.my_surgeries_register_button)!!.performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.app.example/professional", opened.dataString)
    }
}
