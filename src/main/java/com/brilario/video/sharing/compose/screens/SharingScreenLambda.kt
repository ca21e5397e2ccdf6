package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.l
import androidx.compose.ui.unit.e
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.usecase.VideoSharingInfoModel
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.compose.data.ExpansionState
import kotlinx.coroutines.flow.n0

/**
 * Re-invokes ShareBody with the arguments captured when this lambda was built, so a restart
 * repeats the same call without its caller.
 */
class SharingScreenLambda(
    val modifier: Modifier,
    val videos: List<AccountMember>,
    val focusRequester: l,
    val selectedVideos: List<AccountMember>,
    val pendingVideos: List<AccountMember>,
    val onVideoSelect: (AccountMember) -> Unit,
    val onVideoLongPress: (AccountMember) -> Unit,
    val sharingAction: SharePermission,
    val onActionSelected: (SharePermission) -> Unit,
    val onQueryChange: (String) -> Unit,
    val heightState: MutableState<e?>,
    val onRetry: () -> Unit,
    val uiStateFlow: n0<ExpansionState>,
    val useCase: VideoSharingInfoModel,
    val onNavigateBack: () -> Unit,
    val horizontalPadding: Float,
    val verticalPadding: Float,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The incoming changed value is ignored. The captured changedFlags, with bit 1 set, is used
     * instead, and a null composer throws at the cast.
     */
    override fun invoke(composer: Composer?, changed: Int) {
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
            composer as Composer,
            androidx.activity.r.L0(this.changedFlags or 1),
            androidx.activity.r.L0(this.defaultFlags)
        )
    }
}
