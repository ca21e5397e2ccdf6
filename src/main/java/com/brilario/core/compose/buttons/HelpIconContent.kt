package com.brilario.core.compose.buttons

import androidx.compose.material.f2
import androidx.compose.runtime.h
import com.brilario.R
import com.brilario.core.compose.ColorPalette

object HelpIconContent : (h, Int) -> Unit {
    override fun invoke(composer: h, changed: Int) {
        // Skips only when changed masked with 0xb equals 2 (bit 1 set, bits 0 and 3 clear) and i()
        // holds.
        if (changed and 0xb == 2 && composer.i()) {
            composer.C()
        } else {
            f2.a(
                androidx.compose.ui.res.d.a(R.drawable.ic_help, composer),
                "Help button",
                null,
                ColorPalette.colorSwatch21,
                composer,
                3128,
                4
            )
        }
    }
}
