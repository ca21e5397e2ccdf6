/*
 * Checks that tapping a TSAnnotatedText toggles its annotation panel between gone and visible, and
 * that setting a new annotation leaves the panel closed.
 */
package com.brilario.tsui.controls

import android.view.View
import android.widget.TextView
import com.brilario.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnnotatedTextTest {

    @Test
    fun tappingTheTitleOpensAndClosesItsTipAndANewTipStartsClosed() {
        val context = RuntimeEnvironment.getApplication()
        val text = TSAnnotatedText(context).apply { setTitle("Choose up to 3") }
        text.setAnnotation(TextView(context).apply { setText("Tip") })
        val panel = text.findViewById<View>(R.id.annotationBackground)!!
        assertEquals(View.GONE, panel.visibility)

        text.performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        text.performClick()
        assertEquals(View.GONE, panel.visibility)

        // The panel is open when the new annotation is set, and setting it must close the panel
        // again.
        text.performClick()
        text.setAnnotation(TextView(context).apply { setText("Another tip") })
        assertEquals(View.GONE, panel.visibility)
    }
}
