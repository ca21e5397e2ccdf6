/*
 * Routes a click to one of three delegate clear calls chosen by the action code, and does nothing
 * while no delegate is attached.
 */
package com.brilario.profile.debug

import android.view.View

class DebugActionClickListener(private val activity: DebugActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.delegate?.clearLibraryCache()
            1 -> activity.delegate?.clearResumeData()
            else -> activity.delegate?.clearUserCache()
        }
    }
}
