package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brilario.core.compose.ColorPalette
import com.brilario.domain.video.model.AccountMember
import com.brilario.video.sharing.compose.data.ExpansionState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The search results under the search bar. It expands and fades in while searchState is EXPANDED
 * and shrinks and fades out otherwise; the list is bordered and no taller than
 * maxSearchListHeight.
 */
@Composable
internal fun AnimatedSearchPanel(
    modifier: Modifier = Modifier,
    searchState: MutableStateFlow<ExpansionState>,
    searchUsersList: List<AccountMember>,
    onUserItemClick: (AccountMember) -> Unit,
    maxSearchListHeight: MutableState<Dp>,
    searchQuery: MutableState<String>,
    isEnabled: Boolean,
    isExpanded: Boolean,
    searchText: String,
) {
    // The transitions are remembered, so they are not recreated on every composition.
    val enterTransition = remember {
        expandVertically(tween(700), Alignment.Top) + fadeIn(tween(700), initialAlpha = 0.3f)
    }
    val exitTransition = remember {
        shrinkVertically(tween(700), Alignment.Top) + fadeOut(tween(700))
    }
    // Any state other than EXPANDED, including COLLAPSED, hides the list.
    val expanded = searchState.collectAsState().value == ExpansionState.EXPANDED
    AnimatedVisibility(
        visible = expanded,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        val listModifier = modifier
            .fillMaxWidth()
            .heightIn(max = maxSearchListHeight.value)
            .onKeyEvent { keyEvent ->
                // Collapse the panel on back; only the back event is consumed. This writes to the
                // shared flow, so the caller's searchState sees the collapse as well.
                if (keyEvent.key == Key.Back) {
                    searchState.value = ExpansionState.COLLAPSED
                }
                keyEvent.key == Key.Back
            }
            .border(1.dp, ColorPalette.colorSwatch19, RectangleShape)
        SearchedUsersList(
            listModifier,
            searchUsersList,
            onUserItemClick,
            searchQuery,
            isEnabled,
            isExpanded,
            searchText,
        )
    }
}
