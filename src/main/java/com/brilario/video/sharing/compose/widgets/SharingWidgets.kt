/*
 * Builds the sharing row, a "share to" title placed beside a permission editor. PermissionSelector
 * lays both out in a ConstraintLayout, each linked to the other's edge. It passes the current
 * permission into the editor and forwards selection changes out through its own callback. The
 * editor's removal and loading features are switched off here.
 */
package com.brilario.video.sharing.compose.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.compose.widgets.role.RolePermissionEditor

@Composable
fun ShareButton(
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(R.string.share_to),
        modifier = modifier,
        color = ColorPalette.TitleText,
        style = MaterialTheme.typography.body1)
}

@Composable
fun PermissionSelector(
    modifier: Modifier = Modifier,
    permissionCurrentSelection: SharePermission,
    onPermissionSelected: (SharePermission) -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
        // Despite their names, these refs hold the share text and the permission editor.
        val (okButton, cancelButton) = createRefs()

        ShareButton(modifier = Modifier
            .constrainAs(okButton) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(cancelButton.start)
                // With fillToConstraints the text takes whatever width is left between the parent
                // start and the editor, so the editor keeps its own width at the end.
                width = Dimension.fillToConstraints
            })

        // Remove is hidden and its click handler does nothing, and the editor is always enabled
        // and never loading here.
        RolePermissionEditor(
            modifier = Modifier.constrainAs(cancelButton) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                start.linkTo(okButton.end)
            },
            selectedPermission = permissionCurrentSelection,
            isDisabled = false,
            onRemoveClick = {},
            onPermissionSelected = onPermissionSelected,
            isLoading = false,
            showRemove = false,
        )
    }
}
