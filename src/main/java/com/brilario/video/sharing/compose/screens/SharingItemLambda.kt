package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brilario.video.sharing.model.SharedWithMemberModel

class SharingItemLambda(
    val modifier: Modifier,
    val item: SharedWithMemberModel,
    @JvmField val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // ExternalLabelRow receives the captured modifier and item, plus changedFlags with bit 1
        // set. The changed argument is never used.
        com.brilario.video.sharing.compose.screens.ExternalLabelRow(
            this.modifier, this.item, composer as Composer, androidx.activity.r.L0(this.changedFlags or 1)
        )
    }
}
