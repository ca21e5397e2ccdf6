/*
 * Draws one clickable tile for an account member: an avatar at the start, a one-line name beside
 * it, and an external-user label under the name when the member is external. ConstraintLayout
 * places each child, and the constraint objects in this package tie each one to the parent or to
 * the avatar and name references.
 */
package com.brilario.video.sharing.compose.widgets.newlyaddeduser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.icons.avatar.ProfileAvatar
import com.brilario.core.extensions.asInitial
import com.brilario.domain.video.model.AccountMember

@Composable
fun NewlyAddedUserItem(
    modifier: Modifier = Modifier,
    user: AccountMember,
    onUserItemClick: (AccountMember) -> Unit
) {
    // The tile is square, each side being the new-user width plus the avatar size, and a click
    // anywhere on it passes this user to the callback.
    ConstraintLayout(
        modifier = modifier
            .testTag("NewlyAddedUser")
            .size(Dimens.newUserWidth + Dimens.avatarSize)
            .clickable { onUserItemClick(user) }
    ) {
        val (avatar, name, subtitle) = createRefs()

        ProfileAvatar(
            Modifier.constrainAs(avatar, AvatarConstraints),
            Dimens.avatarSize,
            user.profilePicture,
            user.firstName,
            user.lastName,
            user.email
        )

        // Shows "F. Lastname" when both name parts are present, otherwise the e-mail
        val nameValue = when {
            // isBlank also catches whitespace-only names, so first() below never runs on an empty
            // first name.
            user.firstName.isBlank() || user.lastName.isBlank() -> user.email
            else -> "${user.firstName.first().asInitial()}. ${user.lastName}"
        }

        // The constraint object is remembered per avatar reference, so recomposition reuses it
        // instead of building a new one each time.
        Text(
            text = nameValue,
            modifier = Modifier.constrainAs(
                name,
                remember(avatar) { NameConstraints(avatar = avatar) }
            ),
            color = ColorPalette.TitleText,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The subtitle is composed only for external users.
        if (user.isExternal) {
            Text(
                text = stringResource(R.string.external_user),
                modifier = Modifier.constrainAs(subtitle, remember(name) { SubtitleConstraints(name = name) }),
                color = ColorPalette.SecondaryTextColor,
                fontSize = 12.sp,
                maxLines = 1
            )
        }
    }
}
