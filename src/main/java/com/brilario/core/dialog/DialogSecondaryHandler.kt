/*
 * Secondary clicks run the fragment's onDismiss, then dismiss it.
 */
package com.brilario.core.dialog

class DialogSecondaryHandler(private val fragment: VerticalDialogFragment) : () -> Unit {

    override fun invoke() {
        fragment.onDismiss()
        fragment.dismiss()
    }
}
