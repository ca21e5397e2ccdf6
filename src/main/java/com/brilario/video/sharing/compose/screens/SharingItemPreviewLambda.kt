package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brilario.video.sharing.model.SharedWithMemberModel

class SharingItemPreviewLambda(
    val modifier: Modifier,
    val item: SharedWithMemberModel,
    @JvmField val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // MemberRow gets the same captured arguments, with bit 1 forced on changedFlags. A null
        // composer throws at the cast.
        com.brilario.video.sharing.compose.screens.MemberRow(
            this.modifier, this.item, composer as Composer, androidx.activity.r.L0(this.changedFlags or 1)
        )
    }
}
