/*
 * Draws one selectable row of the share permission menu. The row shows an icon and a label chosen
 * from the given SharePermission. The label is bold and a check mark animates in while the row is
 * selected. A click anywhere on the row passes that row's permission back through the callback.
 * The row keeps no selection state of its own, so the caller must pass a new isSelected after it
 * handles the click.
 */
package com.brilario.video.sharing.compose.widgets.role

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.brilario.R
import com.brilario.core.compose.Dimens
import com.brilario.video.sharing.SharePermission

@Composable
fun PermissionOption(
    modifier: Modifier = Modifier,
    permissionAction: SharePermission,
    isSelected: Boolean,
    onPermissionSelected: (SharePermission) -> Unit,
) {
    // The icon and the label are looked up for each permission. For example, EDIT gives
    // ic_edit_dark_gray with the can_edit_permission string.
    val optionIcon = painterResource(
        id = when (permissionAction) {
            SharePermission.VIEW_ONLY -> R.drawable.ic_view_only
            SharePermission.EDIT -> R.drawable.ic_edit_dark_gray
            else -> -1
        }
    )
    val label = stringResource(
        id = when (permissionAction) {
            SharePermission.VIEW_ONLY -> R.string.view_only
            SharePermission.EDIT -> R.string.can_edit_permission
            else -> -1
        }
    )
    Row(
        modifier = modifier
            .clickable {
                onPermissionSelected(permissionAction)
            }
            .padding(horizontal = Dimens.contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = optionIcon,
            contentDescription = "permission icon",
        )
        Spacer(modifier = Modifier.size(Dimens.contentPadding))
        Text(
            text = label,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        )
        Spacer(modifier = Modifier.size(Dimens.contentPadding))

        // The shared check mark from RoleIcons animates in and out as isSelected changes.
        AnimatedVisibility(visible = isSelected, content = RoleIcons.selectedIcon)
    }
}
