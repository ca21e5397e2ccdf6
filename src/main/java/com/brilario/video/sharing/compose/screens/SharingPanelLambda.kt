/*
 * Packages one member, its selected state and two callbacks as a composable with no parameters.
 * Invoking it draws RoleSelector and hands onShare and onPermissionAction over unchanged, so the
 * member's uuid is left for RoleSelector and its callers to supply.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.model.SharedWithMemberModel

class SharingPanelLambda(
    val modifier: Modifier,
    val item: SharedWithMemberModel,
    val selected: Boolean,
    val onShare: (String) -> Unit,
    val onPermissionAction: (SharePermission, String) -> Unit,
    @JvmField val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // RoleSelector gets the captured arguments in constructor order.
        com.brilario.video.sharing.compose.screens.RoleSelector(
            this.modifier,
            this.item,
            this.selected,
            this.onShare,
            this.onPermissionAction,
        )
    }
}
