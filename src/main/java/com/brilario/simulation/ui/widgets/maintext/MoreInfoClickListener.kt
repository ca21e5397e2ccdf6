/*
 * Opens InfoLinkActivity with one information entry's id and text when its button is clicked, and
 * does nothing while the owner's context is null.
 */
package com.brilario.simulation.ui.widgets.maintext

import android.view.View
import com.brilario.simulation.ui.widgets.maintext.infolink.InfoLinkActivity

class MoreInfoClickListener(private val owner: MainTextWidget, private val index: Int, private val text: String) : View.OnClickListener {

    override fun onClick(view: View?) {
        val context = owner.context
        if (context != null) {
            InfoLinkActivity.start(text, index, context)
        }
    }
}
