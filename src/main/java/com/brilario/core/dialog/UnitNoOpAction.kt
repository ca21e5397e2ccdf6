/*
 * A shared () -> Unit whose invoke does nothing.
 */
package com.brilario.core.dialog

object UnitNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
