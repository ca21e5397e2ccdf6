/*
 * Runs the fragment's onPositiveClick, then dismisses it.
 */
package com.brilario.core.dialog

class DialogPositiveHandler(private val fragment: VerticalDialogFragment) : () -> Unit {

    override fun invoke() {
        fragment.onPositiveClick()
        fragment.dismiss()
    }
}
