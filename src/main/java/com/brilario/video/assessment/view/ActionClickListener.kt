/*
 * Wraps a no-argument lambda as a click listener that ignores the clicked view.
 */
package com.brilario.video.assessment.view

import android.view.View

class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        action()
    }
}
