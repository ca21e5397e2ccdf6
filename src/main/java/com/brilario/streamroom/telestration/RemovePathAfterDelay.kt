package com.brilario.streamroom.telestration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Fades a path received from another participant out after the same delays as a local stroke
 * (Telestrator.finishActivePath), and clears the paths once all have faded.
 */
class RemovePathAfterDelay(
    private val path: PathItem,
    private val telestrator: Telestrator,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(5_000)
        path.markFadeOut()
        path.points.add(path.points.first())
        delay(2_000)
        path.markFadedOut()
        if (telestrator.paths.all { it.fadedOut }) {
            telestrator.paths.clear()
        }
    }
}
