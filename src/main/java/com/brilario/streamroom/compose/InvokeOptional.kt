/*
 * Wraps a nullable callback; invoking it runs the callback, or does nothing when null.
 */
package com.brilario.streamroom.compose

class InvokeOptional(private val callback: (() -> Unit)?) : () -> Unit {

    override operator fun invoke() { callback?.invoke() }
}
