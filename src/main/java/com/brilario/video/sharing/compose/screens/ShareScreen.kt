/*
 * Builds the video sharing screen in Compose. ShareContent wraps a scrolling ShareBody in a
 * Scaffold that holds a top bar, a centered floating share button and a snackbar host. Layout
 * sizes flow back into the layout: the share button's measured height sets both the space kept
 * below the bottom action bar and, together with the screen height, the maximum height of the
 * search list. ShareBody stacks the permission selector, the newly added users, the search, an
 * optional shared-with-all notice, a keyboard-dependent spacer and the action bar. Back presses
 * clear focus while the search is expanded, and taps on the body always clear focus.
 */
package com.brilario.video.sharing.compose.screens

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.NavigationTopBar
import com.brilario.core.compose.BackHandler
import com.brilario.core.compose.VerticalSpacer
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.usecase.VideoSharingInfoModel
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.compose.data.ExpansionState
import com.brilario.video.sharing.compose.widgets.button.AutomaticShareSettingsButton
import com.brilario.video.sharing.compose.widgets.PermissionSelector
import com.brilario.video.sharing.compose.widgets.ShareUserList
import com.brilario.video.sharing.compose.widgets.newlyaddeduser.NewlyAddedUsersRow
import com.brilario.video.sharing.compose.widgets.search.searchContent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * topSpacing and bottomSpacing are both subtracted from half the screen height to get the search
 * list limit, and topSpacing is also added below the action bar.
 */
private val topSpacing = Dimens.spacingLarge
private val bottomSpacing = Dimens.spacingMedium

/**
 * Apart from layout measurements kept with remember, every piece of data and every action comes in
 * as a parameter; searchState is read from the flow's current value when back is pressed, not from
 * a collected snapshot.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
fun ShareContent(
    suggestions: List<AccountMember>,
    sharedUsers: List<AccountMember>,
    sharingCandidatesUsers: List<AccountMember>,
    sharingCandidateRemove: (AccountMember) -> Unit,
    sharingCandidateAdd: (AccountMember) -> Unit,
    onNavigationClick: () -> Unit,
    onAutomaticShareSettingsButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    onSharedListClick: () -> Unit,
    searchState: MutableStateFlow<ExpansionState>,
    permissionCurrentSelection: SharePermission,
    onPermissionSelected: (SharePermission) -> Unit,
    snackBarErrorState: SnackbarHostState,
    onSearchValueChange: (String) -> Unit,
    videoSharingInfo: VideoSharingInfoModel?,
) {
    // The same focus manager is used by the back handler and passed to ShareBody, so back presses
    // and body taps clear the same focus.
    val focusManager = LocalFocusManager.current
    // While the search is expanded, back only clears the focus
    BackHandler(
        onBack = {
            if (searchState.value == ExpansionState.EXPANDED) {
                focusManager.clearFocus(false)
            } else {
                onNavigationClick()
            }
        },
    )
    val scrollState = rememberScrollState()
    var shareButtonHeightPx by remember { mutableStateOf(0) }
    val density = LocalDensity.current
    // This is recomputed from pixels on each recomposition with the current density; for example,
    // 144 px at density 3 gives 48 dp.
    val shareButtonHeight = with(density) { shareButtonHeightPx.toDp() }
    // The limit is passed down as a MutableState, so searchContent reads each new value written by
    // onSizeChanged.
    val searchTargetHeight = remember { mutableStateOf(0.dp) }
    var screenHeight by remember { mutableStateOf(0.dp) }
    val screenModifier = Modifier
        .testTag("ShareScreen")
        .fillMaxWidth()
        .imePadding()
        .onSizeChanged {
            // imePadding comes before onSizeChanged in the chain, so the measured height excludes
            // the keyboard area and shrinks when the keyboard opens.
            screenHeight = with(density) { it.height.toDp() }
            // For example, an 800 dp screen with a 56 dp share button leaves 344 dp, minus the two
            // spacings, for the search list.
            searchTargetHeight.value = screenHeight / 2 - shareButtonHeight - topSpacing - bottomSpacing
        }
    Scaffold(
        modifier = screenModifier,
        topBar = {
            CloseIconButton(
                onClick = onNavigationClick,
                isEnabled = scrollState.value > 0,
            )
        },
        snackbarHost = {
            SnackBarHost(snackBarErrorState)
        },
        floatingActionButton = {
            val shareButtonModifier = Modifier
                .onGloballyPositioned {
                    // Writing the pixel height into state triggers a recomposition that shows the
                    // action bar and pads it clear of this button.
                    shareButtonHeightPx = it.size.height
                }
            ShareButton(
                modifier = shareButtonModifier,
                isEnabled = sharingCandidatesUsers.isNotEmpty(),
                onClick = onShareButtonClick,
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
        backgroundColor = Color.White,
    ) { paddingValues ->
        ShareBody(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .verticalScroll(scrollState),
            searchSuggestionsList = suggestions,
            focusManager = focusManager,
            sharingCandidatesUsersList = sharingCandidatesUsers,
            sharedUsersList = sharedUsers,
            onSharingCandidateRemove = sharingCandidateRemove,
            onSharingCandidateAdd = sharingCandidateAdd,
            permissionCurrentSelection = permissionCurrentSelection,
            onPermissionSelected = onPermissionSelected,
            onSearchValueChange = onSearchValueChange,
            searchTargetHeight = searchTargetHeight,
            onAutomaticShareSettingsButtonClick = onAutomaticShareSettingsButtonClick,
            searchState = searchState,
            videoSharingInfo = videoSharingInfo,
            onSharedListClick = onSharedListClick,
            bottomActionBarVisibilityOffset = shareButtonHeight,
            targetHeightDivide = screenHeight,
        )
    }
}

/**
 * Lays out the scrollable share form; the last two Dp parameters come from ShareContent's
 * measurements of the share button and the screen.
 */
@Composable
@Suppress("LongParameterList")
internal fun ShareBody(
    modifier: Modifier,
    searchSuggestionsList: List<AccountMember>,
    focusManager: FocusManager,
    sharingCandidatesUsersList: List<AccountMember>,
    sharedUsersList: List<AccountMember>,
    onSharingCandidateRemove: (AccountMember) -> Unit,
    onSharingCandidateAdd: (AccountMember) -> Unit,
    permissionCurrentSelection: SharePermission,
    onPermissionSelected: (SharePermission) -> Unit,
    onSearchValueChange: (String) -> Unit,
    searchTargetHeight: MutableState<Dp>,
    onAutomaticShareSettingsButtonClick: () -> Unit,
    searchState: MutableStateFlow<ExpansionState>,
    videoSharingInfo: VideoSharingInfoModel?,
    onSharedListClick: () -> Unit,
    bottomActionBarVisibilityOffset: Dp,
    targetHeightDivide: Dp,
) {
    Column(
        modifier = modifier
            .pointerInput(Unit) {
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
    ) {
        PermissionSelector(
            modifier = Modifier
                .padding(
                    start = Dimens.spacingSmall,
                    top = Dimens.spacingSmall,
                    end = Dimens.spacingSmall,
                    bottom = Dimens.spacingXxSmall,
                ),
            permissionCurrentSelection = permissionCurrentSelection,
            onPermissionSelected = onPermissionSelected,
        )
        NewlyAddedUsersRow(
            modifier = Modifier
                .padding(
                    start = Dimens.spacingSmall,
                    top = Dimens.spacingXxSmall,
                    end = Dimens.spacingSmall,
                    bottom = Dimens.spacingXSmall,
                ),
            users = sharingCandidatesUsersList,
            sharingCandidateRemove = onSharingCandidateRemove,
        )
        searchContent(
            modifier = Modifier,
            searchUsersList = searchSuggestionsList,
            onUserItemClick = onSharingCandidateAdd,
            onSearchValueChange = onSearchValueChange,
            maxSearchListHeight = searchTargetHeight,
            searchState = searchState,
            videoSharingInfo = videoSharingInfo,
        )
        // When each of the account's members is among the users shared with, it reads as shared with all of the account.
        if (videoSharingInfo != null &&
            videoSharingInfo.accountMembers.all { member -> sharedUsersList.any { it.uuid == member.uuid } }
        ) {
            // all() is true for an empty member list, so an account with no members also shows the
            // notice; members are matched by uuid only.
            SharedWithAllText(
                text = videoSharingInfo.accountName,
                modifier = Modifier,
            )
        }
        // This is set by the layout listener below from the size of the visible window frame, not
        // from any keyboard callback.
        var isKeyboardOpen by remember { mutableStateOf(false) }
        val view = LocalView.current
        // The effect is keyed on the view, so the listener is registered again if the view
        // changes, and onDispose removes it from the observer.
        DisposableEffect(view) {
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val rect = Rect()
                view.getWindowVisibleDisplayFrame(rect)
                val screenHeight = view.rootView.height
                val keypadHeight = screenHeight - rect.bottom
                // For example, a 2000 px root view with a visible bottom at 1200 px gives 800 px,
                // which is more than 300 px, so the keyboard counts as open; a 100 px navigation
                // bar alone stays below the 15 % threshold.
                isKeyboardOpen = keypadHeight > screenHeight * 0.15f
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            onDispose {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
        if (isKeyboardOpen) {
            // While the keyboard is open, empty space of half the measured screen height is added
            // below the content, for example 300 dp for a 600 dp screen.
            Spacer(modifier = Modifier.fillMaxWidth().height(targetHeightDivide / 2))
        } else {
            // Without the keyboard, the spacer's height is only the navigation bar inset.
            Spacer(modifier = Modifier.fillMaxWidth().navigationBarsPadding())
        }

        if (bottomActionBarVisibilityOffset > 0.dp) {
            val actionBarModifier = Modifier
                .padding(
                    bottom = bottomActionBarVisibilityOffset + topSpacing,
                )
            BottomActionBar(
                modifier = actionBarModifier,
                onAutomaticShareSettingsButtonClick = onAutomaticShareSettingsButtonClick,
                sharedUsers = sharedUsersList,
                onSharedListClick = onSharedListClick,
            )
        }
    }
}

@Composable
internal fun ShareButton(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    // The widget is named in full because this file's own ShareButton has the same name, and an
    // unqualified call would call itself.
    com.brilario.video.sharing.compose.widgets.button.ShareButton(
        modifier = modifier
            .padding(
                start = Dimens.spacingXLarge,
                end = Dimens.spacingXLarge,
            ),
        isEnabled = isEnabled,
        onClick = onClick,
    )
}

@Composable
internal fun SharedWithAllText(
    modifier: Modifier = Modifier,
    text: String,
) {
    // format puts the account name into the resource's format placeholder.
    val textToDisplay = stringResource(R.string.shared_with_all).format(text)
    Text(
        text = textToDisplay,
        color = ColorPalette.SecondaryTextColor,
        fontSize = 14.sp,
        modifier = modifier
            .padding(Dimens.spacingMediumLarge)
            .border(
                1.dp,
                ColorPalette.Border,
                RectangleShape,
            )
            .padding(
                Dimens.spacingLarge,
            ),
    )
}

/**
 * Stacks the automatic-share settings button above the list of users the video is already shared
 * with, with spacers after each.
 */
@Composable
private fun BottomActionBar(
    modifier: Modifier = Modifier,
    onAutomaticShareSettingsButtonClick: () -> Unit,
    sharedUsers: List<AccountMember>,
    onSharedListClick: () -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // Only the settings button is centered; the user list keeps the column's default start
        // alignment.
        AutomaticShareSettingsButton(
            onClick = onAutomaticShareSettingsButtonClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
        )

        VerticalSpacer()

        ShareUserList(
            modifier = Modifier,
            sharedUsers = sharedUsers,
            onClick = onSharedListClick,
        )

        VerticalSpacer()
    }
}

@Composable
internal fun CloseIconButton(
    onClick: () -> Unit,
    isEnabled: Boolean,
) {
    // The close icon triggers the same navigation callback that back uses when the search is not
    // expanded.
    NavigationTopBar(
        titleResId = R.string.share,
        navigationIconResId = R.drawable.ic_close_navy_blue,
        onNavigationClick = onClick,
        isElevated = isEnabled,
    )
}

@Composable
internal fun SnackBarHost(
    snackBarErrorState: SnackbarHostState,
) {
    // This shows each message posted to snackBarErrorState with the default Snackbar and no custom
    // styling.
    SnackbarHost(
        hostState = snackBarErrorState,
        snackbar = { snackbarData ->
            Snackbar(snackbarData = snackbarData)
        },
    )
}
