/*
 * Wraps AvatarContent in a box that is Dimens.badgeOffset larger on each axis. The avatar is
 * centred in the box, and the AppIcons.closeInCircle icon sits in the top-end corner, using the
 * extra margin to overhang the circle's edge.
 */
package com.brilario.core.compose.icons.avatar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.icons.vector.AppIcons

@Composable
fun ProfileAvatar(
    modifier: Modifier = Modifier,
    size: Dp,
    profilePicture: String,
    firstName: String,
    lastName: String,
    email: String,
    textColor: Color = ColorPalette.colorSwatch21,
    backgroundColor: Color = ColorPalette.colorSwatch17,
) {
    // For example, a 40dp size with an 8dp badgeOffset gives a 48dp box, leaving 4dp around the
    // centred 40dp avatar.
    val avatarSize = size.plus(Dimens.badgeOffset)

    Box(
        modifier = modifier
            .width(avatarSize)
            .height(avatarSize),
    ) {
        AvatarContent(
            modifier = Modifier.align(Alignment.Center),
            size = size,
            profilePicture = profilePicture,
            firstName = firstName,
            lastName = lastName,
            email = email,
            textColor = textColor,
            backgroundColor = backgroundColor,
        )

        // Declared after the avatar, so the Box draws it on top of the picture or initials.
        AppIcons.closeInCircle(
            modifier = Modifier.align(Alignment.TopEnd),
        )
    }
}
