package com.brilario.welcome.google

import android.view.View
import com.brilario.core.extensions.dispatchBackPress

// Action 0 handles the toolbar navigation, any other value the privacy notice
class ToolbarClickListener(
    private val activity: GoogleSignInActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * When the delegate is still unset, a privacy-notice tap does nothing.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.dispatchBackPress()
            else -> activity.delegate?.onPrivacyNoticeClicked()
        }
    }
}
