package com.brilario.welcome.welcome

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Dropdown indicator of the endpoint selection.
 */
class EndpointSelectionIndicatorLambda(
    val expanded: MutableState<Boolean>
): Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The indicator is redrawn from expanded.value. It is skipped only when nothing changed
        // and the composer permits skipping.
        if ((changed and 11) != 2 || !composer.skipping) {
            val bool = expanded.value
            androidx.compose.material.n1.a(
                bool,
                null
                ,composer
                ,0
                ,2
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

}
