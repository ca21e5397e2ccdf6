/*
 * Shows a circular avatar: a picture loaded by Glide from the profilePicture URL with a shimmer
 * placeholder while it loads, or initials drawn by InitialsAvatar when the URL is blank or the
 * load fails. Two remembered states tie this together: showPicture picks the branch and
 * loadingState shows or hides the placeholder. The Glide listener callbacks write both states,
 * which recomposes the avatar into its final look.
 */
package com.brilario.core.compose.icons.avatar

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.brilario.core.compose.ColorPalette
import com.brilario.core.extensions.stringOrEmpty
import com.brilario.core.extensions.trimOrEmpty
import com.brilario.core.glide.DrawableTarget
import java.util.Locale

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AvatarContent(
    modifier: Modifier = Modifier,
    size: Dp,
    profilePicture: String,
    firstName: String,
    lastName: String,
    email: String,
    textColor: Color = ColorPalette.colorSwatch21,
    backgroundColor: Color = ColorPalette.colorSwatch17,
) = run {
    // Keyed on profilePicture, so the choice is made again whenever the URL changes; a blank
    // URL goes straight to initials and never starts a load.
    val showPicture = remember(profilePicture) { mutableStateOf(profilePicture.isNotBlank()) }
    // Remembered without a key and starting true, so the shimmer shows until either Glide callback
    // sets it false, on success and on failure alike.
    val loadingState = remember { mutableStateOf(true) }

    if (showPicture.value) {
        // The caller's modifier comes first, then sizing, clipping and the placeholder, so the
        // shimmer is drawn inside the circle clip.
        GlideImage(
            model = profilePicture,
            contentDescription = "",
            modifier = modifier
                .width(size)
                .height(size)
                .clip(CircleShape)
                .placeholder(
                    visible = loadingState.value,
                    color = backgroundColor,
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = ColorPalette.colorSwatch11,
                    ),
                ),
            contentScale = ContentScale.Crop,
            requestBuilderTransform = {
                it.listener(
                    DrawableTarget(
                        // A failed load switches over to the initials
                        onLoadFailed = {
                            showPicture.value = !showPicture.value
                            loadingState.value = false
                        },
                        onResourceReady = { loadingState.value = false }
                    )
                )
            },
        )
    } else {
        // Both names must be non-blank for them to be used; for example, firstName "Ana" with a
        // blank lastName falls back to the email text.
        val isNameAvailable = firstName.isNotBlank() && lastName.isNotBlank()
        val firstInitial = firstName.trim().stringOrEmpty()
        val lastInitial = lastName.trim().stringOrEmpty()
        val rawString = if (isNameAvailable) {
            firstInitial.plus(lastInitial)
        } else {
            email.trimOrEmpty()
        }
        // Uppercasing follows the device's default locale, so the same input can give different
        // letters under different locales.
        val initials = rawString.uppercase(Locale.getDefault())

        InitialsAvatar(
            modifier = modifier,
            size = size,
            initials = initials,
            textColor = textColor,
            backgroundColor = backgroundColor,
        )
    }
}
