/*
 * Builds a shared member's permission menu from PermissionOption rows and a remove button.
 * RoleDropdown shows either a fixed notice for external users or the view only and edit choices,
 * followed by an optional remove button. PermissionOptions lays out the same pieces without the
 * heading, and shows the edit row only when isEditable is true. Selection is not stored here: the
 * caller's selectedPermission decides which row is marked, and each choice or removal goes
 * straight up through the callbacks.
 */
package com.brilario.video.sharing.compose.widgets.role

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.brilario.R
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.buttons.ColoredTextButton
import com.brilario.video.sharing.SharePermission

/**
 * showRemove defaults to true, so callers must opt out to hide removal. When isExternal is true,
 * the choice list is replaced rather than disabled.
 */
@Composable
fun RoleDropdown(
    modifier: Modifier = Modifier,
    selectedPermission: SharePermission,
    onPermissionSelected: (SharePermission) -> Unit,
    onRemoveClick: () -> Unit,
    showRemove: Boolean = true,
    isExternal: Boolean,
) {
    Column(
        modifier = modifier
            .padding(start = Dimens.itemSpacing, bottom = Dimens.sectionSpacing)
            .testTag("RoleDropdown"),
    ) {
        // External members get only explanatory text, so no permission can be picked here for
        // them.
        if (isExternal) {
            ExternalPermissionsText()
        } else {
            PermissionsSection(
                permission = selectedPermission,
                onPermissionSelected = onPermissionSelected,
            )
        }
        if (showRemove) {
            RemoveButton(onClick = onRemoveClick)
        }
    }
}

/**
 * Emits the heading and the rows with no container of its own, so they stack in the caller's
 * Column. The modifier applies only to the heading text.
 */
@Composable
fun PermissionsSection(
    modifier: Modifier = Modifier,
    permission: SharePermission,
    onPermissionSelected: (SharePermission) -> Unit,
) {
    Text(
        text = stringResource(R.string.permissions),
        modifier = modifier
            .padding(horizontal = Dimens.contentPadding)
            .padding(top = Dimens.contentPadding, bottom = Dimens.itemSpacing),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.body1,
    )
    ViewOnlyPermission(
        permission = permission,
        onPermissionSelected = onPermissionSelected,
    )
    EditPermission(
        permission = permission,
        onPermissionSelected = onPermissionSelected,
    )
}

@Composable
fun ExternalPermissionsText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.external_user_permissions),
        modifier = modifier
            .testTag("ExternalPermissionsText")
            .padding(horizontal = Dimens.contentPadding)
            .padding(
                top = Dimens.contentPadding,
                bottom = Dimens.itemSpacing,
            ),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.body1,
    )
}

@Composable
fun ViewOnlyPermission(permission: SharePermission, onPermissionSelected: (SharePermission) -> Unit) {
    // Each row is marked by comparing against the current permission. For example, when EDIT is
    // selected this row gets false and the edit row gets true.
    PermissionOption(
        modifier = Modifier.testTag("PermissionViewOnly"),
        permissionAction = SharePermission.VIEW_ONLY,
        isSelected = permission == SharePermission.VIEW_ONLY,
        onPermissionSelected = onPermissionSelected,
    )
}

@Composable
fun EditPermission(permission: SharePermission, onPermissionSelected: (SharePermission) -> Unit) {
    // The spacer sits inside EditPermission, so leaving out the edit row also removes its gap.
    Spacer(modifier = Modifier.size(Dimens.itemSpacing))
    PermissionOption(
        modifier = Modifier.testTag("PermissionEdit"),
        permissionAction = SharePermission.EDIT,
        isSelected = permission == SharePermission.EDIT,
        onPermissionSelected = onPermissionSelected,
    )
}

@Composable
fun RemoveButton(onClick: () -> Unit) {
    // In the same way, the gap above the remove button disappears with it when showRemove is
    // false.
    Spacer(modifier = Modifier.size(Dimens.itemSpacing))
    ColoredTextButton(
        buttonStyle = Modifier.testTag("RemoveButton"),
        buttonColor = Color.Unspecified,
        onClick = onClick,
        text = stringResource(R.string.generic_remove),
    )
}

/**
 * The entries of the permission menu: view only, then edit when the member may be made an editor,
 * then remove when offered.
 */
@Composable
fun PermissionOptions(
    selectedPermission: SharePermission,
    onPermissionSelected: (SharePermission) -> Unit,
    onRemoveClick: () -> Unit,
    isEditable: Boolean,
    showRemove: Boolean,
) {
    // Without this Column, the spacers and rows would be placed by whatever layout calls
    // PermissionOptions.
    Column {
        ViewOnlyPermission(selectedPermission, onPermissionSelected)
        if (isEditable) EditPermission(selectedPermission, onPermissionSelected)
        if (showRemove) RemoveButton(onRemoveClick)
    }
}
