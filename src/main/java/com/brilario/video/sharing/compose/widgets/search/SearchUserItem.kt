/*
 * Lays out a search result row in which the row is the tap target and hands its member to the
 * caller; Dimens supplies the padding and avatar size.
 */
package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.icons.avatar.AvatarContent
import com.brilario.domain.video.model.AccountMember

/**
 * One search result: the member's avatar and name. The click passes this row's own user, so each
 * row reports the member it shows.
 */
@Composable
fun UserItem(user: AccountMember, onItemClick: (AccountMember) -> Unit) {
    // The same paddings as SearchText, so result rows line up with the search messages; the
    // horizontal one also separates name from avatar.
    val horizontal = Dimens.horizontalPadding
    val vertical = Dimens.verticalPadding
    // Padding comes before clickable in the chain, so the tap area and ripple cover only the inner
    // content, while the test tag spans the whole row.
    Row(
        modifier = Modifier
            .testTag("ItemShareWithUser")
            .fillMaxWidth()
            .padding(horizontal, vertical, horizontal, vertical)
            .clickable { onItemClick(user) },
    ) {
        AvatarContent(
            size = Dimens.avatarSize,
            profilePicture = user.profilePicture,
            firstName = user.firstName,
            lastName = user.lastName,
            email = user.email,
        )
        // Joined with one space, so an empty last name leaves a trailing space.
        Text(
            text = user.firstName + " " + user.lastName,
            modifier = Modifier.padding(start = horizontal),
        )
    }
}
