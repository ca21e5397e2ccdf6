/*
 * Shared do-nothing callback, the default failure lambda for DrawableTarget.
 */
package com.brilario.core.glide

internal object NoOpAction : () -> Unit {

    override fun invoke() = Unit
}
