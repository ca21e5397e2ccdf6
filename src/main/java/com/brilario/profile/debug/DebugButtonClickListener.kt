/*
 * Sends a click to clearAllPreferences for code 0, or to clearBffCache for any other code, on the
 * activity's current delegate.
 */
package com.brilario.profile.debug

import android.view.View

class DebugButtonClickListener(private val activity: DebugActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.delegate?.clearAllPreferences()
            else -> activity.delegate?.clearBffCache()
        }
    }
}
