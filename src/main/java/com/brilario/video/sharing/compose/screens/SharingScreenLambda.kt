/*
 * Captures the whole argument set of ShareBody so the screen body can be drawn later from a
 * composable with no parameters. The argument set covers the member lists, the select and
 * long-press callbacks, the current SharePermission, the query and retry handlers, a height state,
 * an ExpansionState flow, the sharing info model and two paddings.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.Dp
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.usecase.VideoSharingInfoModel
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.compose.data.ExpansionState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * heightState and uiStateFlow are mutable holders passed by reference, so ShareBody works on the
 * same instances as any other holder and sees its changes.
 */
class SharingScreenLambda(
    val modifier: Modifier,
    val videos: List<AccountMember>,
    val focusRequester: FocusManager,
    val selectedVideos: List<AccountMember>,
    val pendingVideos: List<AccountMember>,
    val onVideoSelect: (AccountMember) -> Unit,
    val onVideoLongPress: (AccountMember) -> Unit,
    val sharingAction: SharePermission,
    val onActionSelected: (SharePermission) -> Unit,
    val onQueryChange: (String) -> Unit,
    val heightState: MutableState<Dp>,
    val onRetry: () -> Unit,
    val uiStateFlow: MutableStateFlow<ExpansionState>,
    val useCase: VideoSharingInfoModel,
    val onNavigateBack: () -> Unit,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int
) : @Composable () -> Unit {
    /**
     * Calls ShareBody again with the captured arguments; the flags are not used.
     */
    @Composable
    override fun invoke() {
        // Argument order must match ShareBody's parameters. The three List<AccountMember> values,
        // the two (AccountMember) -> Unit callbacks and the two Dp paddings share types, so a swap
        // would still compile.
        com.brilario.video.sharing.compose.screens.ShareBody(
            this.modifier,
            this.videos,
            this.focusRequester,
            this.selectedVideos,
            this.pendingVideos,
            this.onVideoSelect,
            this.onVideoLongPress,
            this.sharingAction,
            this.onActionSelected,
            this.onQueryChange,
            this.heightState,
            this.onRetry,
            this.uiStateFlow,
            this.useCase,
            this.onNavigateBack,
            this.horizontalPadding,
            this.verticalPadding,
        )
    }
}
