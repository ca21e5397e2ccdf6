/*
 * Renders the result area of a member search as a lazy list, showing matched user rows, a message
 * chosen from the current query, or a skeleton. SearchedUsersList picks the branch from the user
 * list and the isSearching flag. It then delegates to SearchResultsMessage or
 * SearchResultsPlaceholder, depending on allowExternalUsers; both read the query state and split
 * on whether it is a valid email.
 */
package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.brilario.core.utils.isValidEmail
import com.brilario.domain.video.model.AccountMember

@Composable
internal fun SearchedUsersList(
    modifier: Modifier = Modifier,
    users: List<AccountMember>,
    onUserItemClick: ((AccountMember) -> Unit),
    searchQuery: MutableState<String>,
    allowExternalUsers: Boolean,
    isSearching: Boolean,
    institutionName: String,
) {
    LazyColumn(
        modifier = modifier.testTag("SearchedUsers")
    ) {
        // Non-empty results take priority over isSearching, and each user becomes its own lazy
        // item.
        if (users.isNotEmpty()) {
            users.forEach { user ->
                item {
                    UserItem(
                        user = user,
                        onItemClick = onUserItemClick
                    )
                }
            }
        } else if (isSearching) {
            // With external users not allowed, a non-email query shows no-results and a valid email
            // shows the institution-members description.
            if (!allowExternalUsers) {
                item {
                    SearchResultsMessage(searchQuery = searchQuery, institutionName = institutionName)
                }
            } else {
                item {
                    // With external users allowed, the query's email validity picks between two
                    // guidance views rather than a no-results message.
                    SearchResultsPlaceholder(
                        searchQuery = searchQuery,
                        institutionName = institutionName
                    )
                }
            }
        } else {
            item {
                // fillParentMaxWidth exists only inside a lazy item scope and stretches the
                // skeleton to the column's full width.
                NoResultsSkeleton(modifier = Modifier.fillParentMaxWidth())
            }
        }
    }
}

@Composable
internal fun SearchResultsPlaceholder(
    searchQuery: MutableState<String>,
    institutionName: String,
) {
    when {
        // Reading searchQuery.value during composition subscribes to the state, so editing the
        // query recomposes this choice.
        !searchQuery.value.isValidEmail() -> {
            AllowExternalUsersDescription(institutionName = institutionName)
        }
        else -> {
            AddExternalUserGuide()
        }
    }
}

@Composable
internal fun SearchResultsMessage(
    searchQuery: MutableState<String>,
    institutionName: String,
) {
    when {
        !searchQuery.value.isValidEmail() -> {
            NoResultsFound()
        }
        else -> {
            OnlyInstitutionMembersDescription(institutionName = institutionName)
        }
    }
}
