/*
 * A second stateless singleton zero-argument function whose invoke likewise does nothing.
 */
package com.brilario.streamroom.compose

object OnVoidNoOpAlt : Function0<Unit> {
    override fun invoke() {

    }
}
