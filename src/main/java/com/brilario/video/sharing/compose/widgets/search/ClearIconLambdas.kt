package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.material.f2
import androidx.compose.runtime.h
import com.brilario.core.compose.ColorPalette

object ClearIconLambdas {
    @JvmField
    val clearIconLambda: androidx.compose.runtime.internal.a = androidx.compose.runtime.internal.b.c(-295373076, { composer: h, changed: Int ->
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            // The "Clear" label is a literal here, not a string resource like the other texts in
            // this package.
            f2.b(androidx.compose.material.icons.filled.d.a(), "Clear", null, ColorPalette.colorSwatch19, composer, 48, 4)
        }
    }, false)
}
