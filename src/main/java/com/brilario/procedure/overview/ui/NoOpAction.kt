/*
 * Shared function object whose invocation does nothing, usable wherever an empty callback is
 * needed.
 */
package com.brilario.procedure.overview.ui

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
