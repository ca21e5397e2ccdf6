package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.model.SharedWithMemberModel

/**
 * This holds both callbacks unchanged. Binding each callback to the item's uuid happens elsewhere,
 * not in this class.
 */
class SharingPanelLambda(
    val modifier: Modifier,
    val item: SharedWithMemberModel,
    val selected: Boolean,
    val onShare: (String) -> Unit,
    val onPermissionAction: (SharePermission, String) -> Unit,
    @JvmField val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // RoleSelector gets the captured arguments in constructor order, plus changedFlags with
        // bit 1 set. The changed parameter is ignored.
        com.brilario.video.sharing.compose.screens.RoleSelector(
            this.modifier,
            this.item,
            this.selected,
            this.onShare,
            this.onPermissionAction,
            composer as Composer,
            androidx.activity.r.L0(this.changedFlags or 1)
        )
    }
}
