/*
 * Public do-nothing action, the default onNegativeClick of AlertDialog.create.
 */
package com.brilario.core.dialog

object AlertNegativeNoOp : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
