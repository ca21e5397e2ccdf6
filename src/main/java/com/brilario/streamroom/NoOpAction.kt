/*
 * A no-argument callback that does nothing, shared through `instance`.
 */
package com.brilario.streamroom

class NoOpAction : Function0<Unit> {
    override operator fun invoke() {
    }

    companion object {
        val instance = NoOpAction()
    }
}
