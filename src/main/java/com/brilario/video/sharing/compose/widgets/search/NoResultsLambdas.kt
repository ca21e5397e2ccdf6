package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.runtime.h

object NoResultsLambdas {
    @JvmField
    val noResultsLambda: androidx.compose.runtime.internal.a = androidx.compose.runtime.internal.b.c(67464307, { scope: androidx.compose.foundation.lazy.f, composer: h, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.C()
        } else {
            SearchMessages.noResultsFound(composer, 0)
        }
    }, false)
}
