/*
 * Runs the fragment's onNegativeClick, then dismisses it.
 */
package com.brilario.core.dialog

class DialogNegativeHandler(private val fragment: VerticalDialogFragment) : () -> Unit {

    override fun invoke() {
        fragment.onNegativeClick()
        fragment.dismiss()
    }
}
