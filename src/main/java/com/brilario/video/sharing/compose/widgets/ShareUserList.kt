/*
 * Renders a tappable "shared with" row with a bold label above a horizontal strip of member
 * avatars and a chevron at the end. Owners are sorted first. Up to six avatars are drawn, and one
 * further slot shows how many members remain. A tap anywhere in the row calls onClick.
 */
package com.brilario.video.sharing.compose.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.LoadingIndicatorPreview
import com.brilario.core.compose.icons.avatar.AvatarContent
import com.brilario.core.compose.icons.vector.AppIcons.chevronRight
import com.brilario.domain.video.model.AccountMember

@Composable
fun ShareUserList(
    modifier: Modifier = Modifier,
    sharedUsers: List<AccountMember>,
    onClick: () -> Unit
) {
    // The clickable modifier covers the whole layout, so taps on the label, avatars or chevron all
    // reach onClick.
    ConstraintLayout(
        modifier = modifier
            .testTag("SharedWithList")
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClick() }
    ) {
        // These three references connect the label, the avatar row and the chevron through the
        // constraints below.
        val (text, userList, chevron) = createRefs()
        Text(
            text = stringResource(id = R.string.shared_with),
            modifier = Modifier.constrainAs(text) {
                start.linkTo(parent.start, margin = Dimens.padding)
                // The label's bottom and the row's top link to each other, which stacks the label
                // directly above the avatars.
                bottom.linkTo(userList.top, margin = Dimens.horizontalPadding)
                top.linkTo(parent.top, margin = Dimens.horizontalPadding)
            },
            color = ColorPalette.colorSwatch10,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // sortedByDescending on a Boolean puts owners (true) before everyone else (false), and the
        // stable sort keeps input order within each group.
        LazyRow(
            modifier = Modifier.constrainAs(userList) {
                start.linkTo(parent.start, margin = Dimens.padding)
                top.linkTo(text.bottom, margin = Dimens.verticalPadding)
                bottom.linkTo(parent.bottom, margin = Dimens.horizontalPadding)
            },
            horizontalArrangement = Arrangement.spacedBy(Dimens.horizontalPadding),
        ) {
            // Owners are listed first
            val users = sharedUsers.sortedByDescending { it.role == "owner" }
            // One item is created per user. With 9 users, indices 0–5 draw avatars, index 6 shows
            // "+3", and indices 7 and 8 draw nothing.
            items(users.size) { index ->
                // The first six users get an avatar, the seventh slot shows how many remain
                if (index < 6) {
                    val user = users[index]
                    AvatarContent(
                        size = 24.dp,
                        profilePicture = user.profilePicture,
                        firstName = user.firstName,
                        lastName = user.lastName,
                        email = user.email,
                    )
                    // The indicator follows an owner's avatar only when the list also holds at
                    // least one other member.
                    if (user.role == "owner" && users.size > 1) {
                        LoadingIndicatorPreview()
                    }
                } else if (index == 6) {
                    Text(
                        text = "+${users.size - 6}"
                    )
                }
            }
        }
        chevronRight(
            modifier = Modifier.constrainAs(chevron) {
                top.linkTo(userList.top)
                // Linking to both the top and bottom of the row centres the chevron against the
                // avatars, nudged by the bottom margin.
                bottom.linkTo(userList.bottom, margin = Dimens.extraSmallPadding)
                end.linkTo(parent.end, margin = Dimens.endPadding)
            },
            color = ColorPalette.colorSwatch10,
        )
    }
}
