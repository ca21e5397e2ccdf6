package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composer

class ToggleActionLambda(
    @JvmField val changedFlags: Int,
    val onDismiss: () -> Unit,
    val visible: Boolean
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        val onDismiss = this.onDismiss
        val visible = this.visible
        // The changed argument is unused. The flags passed on always come from the captured
        // changedFlags with bit 1 set.
        com.brilario.video.sharing.compose.screens.CloseIconButton(
            onDismiss, visible, composer as Composer, androidx.activity.r.L0(this.changedFlags or 1)
        )
    }
}
