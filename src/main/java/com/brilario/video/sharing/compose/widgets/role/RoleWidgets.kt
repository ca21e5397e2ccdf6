/*
 * Draws the sharing-permission control: RolePermissionEditor shows a loading indicator, or a row
 * of icons from PermissionContent with a dropdown menu. One remembered boolean holds whether the
 * menu is open. Taps on the row flip it, and PermissionDropdownMenu sets it back to false on
 * dismiss, on a permission choice or on remove. When showRemove is true, the row shows an overflow
 * icon instead of the permission icon and arrow.
 */
package com.brilario.video.sharing.compose.widgets.role

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics

import com.brilario.R
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.LoadingIndicator
import com.brilario.video.sharing.SharePermission

@Composable
private fun OverflowMenuIcon() {
    // Merging descendants and the test tag let UI tests find the icon as one node named
    // "OverflowMenuVertical".
    Image(
        painter = painterResource(id = R.drawable.ic_overflow_menu_vertical),
        contentDescription = "overflow menu vertical icon",
        modifier = Modifier
            .semantics(mergeDescendants = true) {}
            .testTag("OverflowMenuVertical"),
    )
}

@Composable
internal fun PermissionDropdownMenu(
    expanded: MutableState<Boolean>,
    onRemoveClick: () -> Unit,
    onPermissionSelected: (SharePermission) -> Unit,
    selectedPermission: SharePermission,
    isEditable: Boolean,
    showRemove: Boolean,
) {
    // The menu only reads the shared state to decide if it is open, and an outside tap writes
    // false back to it.
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
    ) {
        // Each wrapper runs the caller's callback first and then closes the menu, so any choice or
        // removal also closes it.
        PermissionOptions(
            selectedPermission = selectedPermission,
            onPermissionSelected = { permission ->
                onPermissionSelected(permission)
                expanded.value = false
            },
            onRemoveClick = {
                onRemoveClick()
                expanded.value = false
            },
            isEditable = isEditable,
            showRemove = showRemove,
        )
    }
}

@Composable
private fun PermissionContent(
    showOverflow: Boolean,
    dropdownIconColor: ColorFilter?,
    selectedPermission: SharePermission
) {
    // The overflow icon replaces both the permission icon and the arrow.
    if (showOverflow) {
        OverflowMenuIcon()
    } else {
        // The when covers every SharePermission value, so a new value fails to compile until it
        // gets an icon or null here.
        @DrawableRes fun getIcon(permission: SharePermission): Int? =
            when (permission) {
                SharePermission.EDIT -> R.drawable.ic_edit_dark_gray
                SharePermission.VIEW_ONLY -> R.drawable.ic_view_only
                SharePermission.REMOVE -> null
            }

        // For REMOVE the icon is null, so neither the icon nor the arrow is drawn and the row is
        // empty.
        getIcon(selectedPermission)?.let { icon ->
            Image(
                painter = painterResource(id = icon),
                contentDescription = "permission icon",
                modifier = Modifier.size(Dimens.iconSize),
                colorFilter = dropdownIconColor
            )
            Spacer(modifier = Modifier.size(Dimens.spacing))
            // The arrow shares the permission icon's tint, so a disabled control greys both icons
            // together.
            Image(
                painter = painterResource(id = R.drawable.ic__arrow_drop_down),
                contentDescription = "dropdown icon",
                modifier = Modifier.size(Dimens.iconSize),
                colorFilter = dropdownIconColor
            )
        }
    }
}

@Composable
fun RolePermissionEditor(
    modifier: Modifier = Modifier,
    selectedPermission: SharePermission,
    isDisabled: Boolean,
    onRemoveClick: () -> Unit,
    onPermissionSelected: (SharePermission) -> Unit,
    isLoading: Boolean,
    showRemove: Boolean = false,
    isEditable: Boolean = true
) {
    // The early return skips the remember below, so the menu's open state is dropped while loading
    // and starts closed once loading ends.
    if (isLoading) {
        LoadingIndicator(
            modifier = modifier.size(24.dp)
        )
        return
    }

    // Disabled uses the grey color resource; otherwise colorSwatch10 tints the icons.
    val dropdownIconColor = ColorFilter.tint(
        if (isDisabled) {
            colorResource(id = R.color.ts_disabled_light_grey)
        } else {
            ColorPalette.colorSwatch10
        }
    )
    // Remembered so the open flag survives recomposition; it starts closed.
    val shouldShowPermissionDropdown = remember { mutableStateOf(false) }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .padding(
                    vertical = Dimens.buttonPadding,
                )
                .testTag("RoleIconButton")
                .let {
                    // Only an enabled control gets a click handler; when disabled the modifier is
                    // passed through unchanged, so taps do nothing.
                    if (isDisabled.not()) {
                        it.clickable { shouldShowPermissionDropdown.value = !shouldShowPermissionDropdown.value }
                    } else {
                        it
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // showRemove picks the overflow icon here and is also passed to the menu below.
            PermissionContent(
                showOverflow = showRemove,
                dropdownIconColor = dropdownIconColor,
                selectedPermission = selectedPermission
            )
        }
        // The menu sits inside the same Box as the row, so it opens at the control.
        PermissionDropdownMenu(
            expanded = shouldShowPermissionDropdown,
            onRemoveClick = onRemoveClick,
            onPermissionSelected = onPermissionSelected,
            selectedPermission = selectedPermission,
            isEditable = isEditable,
            showRemove = showRemove,
        )
    }
}
