package com.brilario.core.compose.buttons

import androidx.compose.foundation.layout.o2
import androidx.compose.runtime.h
import androidx.compose.ui.f

object FullButtonContent : (h, Int) -> Unit {
    override fun invoke(composer: h, changed: Int) {
        if (changed and 0xb == 2 && composer.i()) {
            composer.C()
        } else {
            // 438 is 0x1b6, which gives each of the three low 3-bit slots the value 3.
            ColumnButton(
                o2.i(f.a.c),
                NoOpAction,
                "Full button",
                composer,
                438,
                0
            )
        }
    }
}
