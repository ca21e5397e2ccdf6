/*
 * Shows the given members as a horizontally scrolling row of tiles, centred in a column, and hands
 * a member to the removal callback when its tile is clicked.
 */
package com.brilario.video.sharing.compose.widgets.newlyaddeduser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.brilario.domain.video.model.AccountMember

@Composable
fun NewlyAddedUsersRow(
    modifier: Modifier = Modifier,
    users: List<AccountMember>,
    sharingCandidateRemove: (AccountMember) -> Unit
) {
    Column(
        modifier = modifier.testTag("NewlyAddedUsers"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyRow(
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // With key set to null, items are identified only by position, so removing one member
            // moves each later tile to a new index.
            items(
                count = users.size,
                key = null
            ) { index ->
                NewlyAddedUserItem(
                    user = users[index],
                    onUserItemClick = sharingCandidateRemove
                )
            }
        }
    }
}
