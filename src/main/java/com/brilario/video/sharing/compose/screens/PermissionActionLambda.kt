/*
 * Turns the two-argument permission callback into a one-argument one by binding this member's
 * uuid, so a caller that passes only the chosen SharePermission still reports which member it
 * concerns.
 */
package com.brilario.video.sharing.compose.screens

import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.model.SharedWithMemberModel

class PermissionActionLambda(
    val onPermissionAction: (SharePermission, String) -> Unit,
    val item: SharedWithMemberModel
) : Function1<SharePermission, Unit> {

    override fun invoke(permissionAction: SharePermission) {
        val onPermissionAction = this.onPermissionAction
        val uuid = this.item.uuid
        onPermissionAction.invoke(permissionAction, uuid)
    }
}
