package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class TitledTextLambda(
    val text: String,
    val modifier: Modifier,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Flags come from the captured changedFlags with bit 1 forced on. The changed parameter
        // never reaches SharedWithAllText.
        val flags = androidx.activity.r.L0(this.changedFlags or 1)
        val text = this.text
        val modifier = this.modifier
        com.brilario.video.sharing.compose.screens.SharedWithAllText(
            text, modifier, composer as Composer, flags, this.defaultFlags
        )
    }
}
