package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brilario.domain.video.model.AccountMember

/**
 * A lambda function to render a user item in the list.
 * @param user The user to display.
 * @param onUserClick Callback when the user is clicked.
 */
fun UserItemLambda(
    user: AccountMember,
    onUserClick: (AccountMember) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    UserItem(
        user = user,
        onItemClick = onUserClick,
    )
}
