/*
 * Forwards every switch change to the delegate's toggleStudioMode and ignores the new checked
 * value.
 */
package com.brilario.profile.debug

import android.widget.CompoundButton

class StudioSwitchListener(private val activity: DebugActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        activity.delegate?.toggleStudioMode()
    }
}
