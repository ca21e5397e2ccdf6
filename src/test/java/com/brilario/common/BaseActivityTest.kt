package com.brilario.common

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.View
import butterknife.Unbinder
import com.brilario.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The support-library screens (welcome, login, settings...) read their bound views right after super.onCreate. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Screen : BaseActivity() {
        companion object { var themeId = R.style.AppTheme_Legacy }
        var slide: View? = null
        var boundInOnCreate = false

        override fun getLayout() = R.layout.demo_activity

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(themeId) // the manifest's themes of the legacy screens
            super.onCreate(savedInstanceState)
            boundInOnCreate = slide != null
        }
    }

    /** What ButterKnife's processor writes for Screen; ButterKnife finds it by that name. */
    class Screen_ViewBinding(private var target: Screen?, source: View) : Unbinder {
        init {
            target!!.slide = source.findViewById(R.id.demoActivityFirstSlide)
        }

        override fun unbind() {
            target!!.slide = null
            target = null
        }
    }

    @Test
    fun layoutSetAndViewsBoundBeforeSubclassOnCreateGoesOn_unboundOnDestroy() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val screen = controller.get()
        assertTrue(screen.boundInOnCreate)
        assertSame(screen.findViewById<View>(R.id.demoActivityFirstSlide), screen.slide)
        // The support Snackbar (legacy photo/profile errors) inflates its own layouts in these screens.
        Snackbar.make(screen.slide!!, "x", Snackbar.LENGTH_SHORT).show()
        controller.destroy()
        assertNull(screen.slide)
        // The window's support action bar (the TSFragmentActivity screens' theme) builds too.
        Screen.themeId = R.style.AppTheme_Legacy_ActionBar
        try {
            assertNotNull(Robolectric.buildActivity(Screen::class.java).setup().get().supportActionBar)
        } finally {
            Screen.themeId = R.style.AppTheme_Legacy
        }
    }
}
