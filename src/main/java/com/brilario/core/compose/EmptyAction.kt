/*
 * No-argument action that does nothing, usable wherever a callback is required.
 */
package com.brilario.core.compose

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
