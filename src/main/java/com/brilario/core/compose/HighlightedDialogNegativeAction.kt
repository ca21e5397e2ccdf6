/*
 * Singleton no-argument action whose invoke does nothing when called.
 */
package com.brilario.core.compose

object HighlightedDialogNegativeAction : () -> Unit {
    override fun invoke() {
    }
}
