/*
 * Renders a single-line search field whose text lives in a caller-owned MutableState and whose
 * focus drives a shared MutableStateFlow of ExpansionState. Gaining focus writes EXPANDED and
 * losing it writes COLLAPSED. When COLLAPSED is set from elsewhere, recomposition clears focus so
 * the field follows the flow. Each edit writes the state first and then notifies
 * onSearchValueChange. Pressing Done hands the query to SearchSubmitLambda.
 */
package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.theme.AppTypography.typography
import com.brilario.domain.video.model.AccountMember
import com.brilario.video.sharing.compose.data.ExpansionState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * isEnabled and isExpanded are read only by the Done handler, where both must be true before a
 * typed e-mail is handed to onUserItemClick.
 */
@Composable
internal fun searchBar(
    modifier: Modifier = Modifier,
    searchState: MutableStateFlow<ExpansionState>,
    onSearchValueChange: (String) -> Unit,
    searchQuery: MutableState<String>,
    onUserItemClick: (AccountMember) -> Unit,
    isEnabled: Boolean,
    isExpanded: Boolean,
) {
    // Remembered so the same requester survives recomposition and stays attached to the field's
    // modifier.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Drop the focus once the search has been collapsed
    if (searchState.collectAsState().value == ExpansionState.COLLAPSED) {
        // Runs during composition on each pass while the value is COLLAPSED. The resulting focus
        // loss writes COLLAPSED again, which a StateFlow ignores as an equal value, so no loop
        // starts.
        focusManager.clearFocus()
    }

    TextField(
        value = searchQuery.value,
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                searchState.value =
                    if (focusState.hasFocus || focusState.isFocused) {
                        // hasFocus also counts focus held by a child node, and isFocused counts
                        // the field itself.
                        ExpansionState.EXPANDED
                    } else {
                        ExpansionState.COLLAPSED
                    }
            },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        colors = TextFieldDefaults.textFieldColors(
            leadingIconColor = ColorPalette.IconTextColor,
            cursorColor = ColorPalette.AccentBlue,
            focusedIndicatorColor = ColorPalette.Border,
            unfocusedIndicatorColor = ColorPalette.Border,
        ),
        textStyle = typography.body1,
        keyboardActions = KeyboardActions(
            onDone = remember(searchQuery, isEnabled, isExpanded, onUserItemClick) {
                // isEnabled and isExpanded are keys, so the handler is rebuilt when they change.
                // Otherwise Done would keep the flags captured at first composition.
                SearchSubmitLambda(searchQuery, isEnabled, isExpanded, onUserItemClick)
            },
        ),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        onValueChange = remember(searchQuery, onSearchValueChange) {
            { query: String ->
                searchQuery.value = query
                // The state is written before the callback, so the field shows the new text
                // whatever the callback does.
                onSearchValueChange(query)
            }
        },
        placeholder = { searchPlaceholder() },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        trailingIcon = { clearButton(onSearchValueChange, searchQuery) },
        singleLine = true,
    )
}
