package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.runtime.h
import com.brilario.core.compose.icons.vector.AppIcons

/**
 * Each value is a field built once when the object loads, so every use shares the same lambda
 * instance.
 */
object SearchLambdas {
    @JvmField
    val contentLambda: androidx.compose.runtime.internal.a = androidx.compose.runtime.internal.b.c(298933579, { composer: h, changed: Int ->
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            SearchField.searchPlaceholder(composer, 0)
        }
    }, false)

    @JvmField
    val iconLambda: androidx.compose.runtime.internal.a = androidx.compose.runtime.internal.b.c(-1885342358, { composer: h, changed: Int ->
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            AppIcons.searchIcon(composer, 0)
        }
    }, false)
}
