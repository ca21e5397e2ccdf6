package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Clear button for the search input.
 * @param onSearchValueChange Callback for when the query changes.
 * @param searchQuery The current search query.
 */
@Composable
internal fun clearButton(
    onSearchValueChange: (String) -> Unit,
    searchQuery: MutableState<String>,
) {
    // The button is only shown while there is text, so an empty field has no trailing icon.
    if (searchQuery.value.isNotEmpty()) {
        IconButton(
            onClick = remember(searchQuery, onSearchValueChange) {
                {
                    // This clears the local state and reports an empty query, like deleting the
                    // text by hand, so the field and the results stay in step.
                    searchQuery.value = ""
                    onSearchValueChange("")
                }
            },
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
