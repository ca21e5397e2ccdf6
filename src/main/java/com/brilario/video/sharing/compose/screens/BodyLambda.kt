/*
 * Preview body that renders ShareContent with previewMembersOwned, EDIT permission, a collapsed
 * expansion flow, a fresh SnackbarHostState and no-op callbacks.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.compose.data.ExpansionState
import com.brilario.video.sharing.compose.model.SampleMembers
import kotlinx.coroutines.flow.MutableStateFlow

internal object BodyLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional, so their order must match ShareContent's parameters; the first
        // and third lists are empty and the last argument is null.
        ShareContent(
            emptyList(),
            SampleMembers.previewMembersOwned,
            emptyList(),
            MemberClickNoOp,
            MemberLongClickNoOp,
            DismissNoOp,
            ConfirmNoOp,
            CancelNoOp,
            ClearNoOp,
            MutableStateFlow(ExpansionState.COLLAPSED),
            SharePermission.EDIT,
            ShareModeChangedNoOp,
            SnackbarHostState(),
            MessageChangedNoOp,
            null,
        )
    }
}
