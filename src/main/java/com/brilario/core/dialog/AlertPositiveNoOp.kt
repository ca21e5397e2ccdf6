/*
 * Public do-nothing action, the default onPositiveClick of AlertDialog.create.
 */
package com.brilario.core.dialog

object AlertPositiveNoOp : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
