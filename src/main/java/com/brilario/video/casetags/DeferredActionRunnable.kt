package com.brilario.video.casetags

import com.brilario.core.extensions.showKeyboard
import com.brilario.core.views.EulaDialogFragment

/**
 * A Runnable posted with a delay to a screen's handler. kind picks the action, and target must be
 * the type that action casts to, or run throws ClassCastException.
 * Kind 0: CaseTagsActivity, the tag input takes the focus and shows the keyboard.
 * Any other kind: an EULA dialog, which loads its content again.
 */
class DeferredActionRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as CaseTagsActivity).binding.inputField.showKeyboard()
            else -> (target as EulaDialogFragment).loadContent()
        }
    }
}
