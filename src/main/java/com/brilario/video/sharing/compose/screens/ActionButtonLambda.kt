package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ActionButtonLambda(
    val modifier: Modifier,
    val enabled: Boolean,
    val onClick: () -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Only changedFlags gets bit 1 and L0. defaultFlags is passed through unchanged here,
        // unlike in SharingScreenLambda.
        com.brilario.video.sharing.compose.screens.ShareButton(this.modifier, this.enabled, this.onClick, composer as Composer,
            androidx.activity.r.L0(this.changedFlags or 1), this.defaultFlags
        )
    }
}
