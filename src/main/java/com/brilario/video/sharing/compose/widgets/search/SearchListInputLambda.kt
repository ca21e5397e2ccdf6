package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Lambda for rendering the search results placeholder.
 * @param searchQuery The current search query.
 * @param searchText The text to display in search results.
 */
fun SearchListInputLambda(
    searchQuery: MutableState<String>,
    searchText: String,
): @Composable LazyItemScope.() -> Unit = {
    SearchResultsPlaceholder(searchQuery, searchText)
}
