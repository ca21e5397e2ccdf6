package com.brilario.core.compose

import androidx.compose.material.f2
import androidx.compose.runtime.Composer

/**
 * Draws the icon for iconResId, tinted from the theme local. The dirty argument is not read.
 */
class NavigationIconContent(val iconResId: Int, dirty: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Drawing is skipped only when nothing changed and the composer permits skipping.
        if (`$changed` and 0xb == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            f2.a(
                androidx.compose.ui.res.d.a(iconResId, `$composer`),
                "TopAppBar navigation icon",
                null,
                `$composer`.consume(androidx.compose.material.q.a_4).i(),
                `$composer`, 56, 4
            )
        }
    }
}
