/*
 * Shows ScenariosWelcomeDialog through a plain FragmentActivity's support fragment manager, clicks
 * its close button and checks that the fragment is removed.
 */
package com.brilario.scenarios

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import com.brilario.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older scenarios welcome, opened by nothing in the app, shown on a plain support-library host. */
@RunWith(RobolectricTestRunner::class)
class ScenariosWelcomeDialogTest {
    @Test
    fun theWelcomeClosesOnItsCloseButton() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ScenariosWelcomeDialog().show(host.supportFragmentManager, ScenariosWelcomeDialog.TAG)
        // show() commits its transaction asynchronously, so the looper is idled before the
        // fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag(ScenariosWelcomeDialog.TAG) as ScenariosWelcomeDialog
        assertTrue(dialog.dialog!!.isShowing)
        dialog.view!!.findViewById<View>(R.id.scenarios_dialog_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling after the click lets the removal commit, so the tag lookup returns null.
        assertNull(host.supportFragmentManager.findFragmentByTag(ScenariosWelcomeDialog.TAG))
    }
}
