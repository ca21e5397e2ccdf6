package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import com.brilario.core.compose.Dimens
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.usecase.VideoSharingInfoModel
import com.brilario.video.sharing.compose.data.ExpansionState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Composable for the search content, including the search bar and user list.
 * @param modifier The modifier to be applied to the component.
 * @param searchUsersList The list of users matching the search query.
 * @param onUserItemClick Callback when a user is clicked.
 * @param onSearchValueChange Callback when the search value changes.
 * @param maxSearchListHeight State for the maximum height of the search list.
 * @param searchState The state of the search (expanded/collapsed).
 * @param videoSharingInfo Information about video sharing capabilities.
 */
@Composable
internal fun searchContent(
    modifier: Modifier = Modifier,
    searchUsersList: List<AccountMember>,
    onUserItemClick: (AccountMember) -> Unit,
    onSearchValueChange: (String) -> Unit,
    maxSearchListHeight: MutableState<Dp>,
    searchState: MutableStateFlow<ExpansionState>,
    videoSharingInfo: VideoSharingInfoModel?,
) {
    Column(
        modifier = modifier.padding(
            start = Dimens.horizontalPadding,
            top = Dimens.verticalPadding,
            end = Dimens.horizontalPadding,
        ),
    ) {
        // The query lives here so the bar and the list share one state. It survives recomposition
        // but is reset when this content leaves composition.
        val searchQuery = remember { mutableStateOf("") }
        // Without sharing info, both flags fall back to false. Then the keyboard Done action can
        // never add an e-mail address as a member.
        val isEnabled = videoSharingInfo?.externalSharingAllowed ?: false
        val isExpanded = videoSharingInfo?.externalSharingEnabled ?: false

        // Search bar at the top
        searchBar(
            modifier = Modifier.padding(bottom = Dimens.verticalPadding).testTag("SearchInput"),
            searchState = searchState,
            onSearchValueChange = onSearchValueChange,
            searchQuery = searchQuery,
            onUserItemClick = onUserItemClick,
            isEnabled = isEnabled,
            isExpanded = isExpanded,
        )

        // The list gets the same query state and flags as the bar. It also gets the account name,
        // which is empty when the sharing info is null.
        AnimatedSearchPanel(
            modifier = Modifier.testTag("SearchUsersList"),
            searchState = searchState,
            searchUsersList = searchUsersList,
            onUserItemClick = onUserItemClick,
            maxSearchListHeight = maxSearchListHeight,
            searchQuery = searchQuery,
            isEnabled = isEnabled,
            isExpanded = isExpanded,
            searchText = videoSharingInfo?.accountName.orEmpty(),
        )
    }
}
