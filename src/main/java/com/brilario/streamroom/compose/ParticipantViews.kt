/*
 * Composables that draw one participant tile of a stream room and the overlays on it.
 * ParticipantCard is the entry point: it frames a 16:9 box, puts the StreamView under everything
 * when video is on, and for a non-main-feed subscriber with a non-empty streamId shows either a
 * loading indicator or the initials, picture, name tag and details row. ParticipantDetails pairs
 * PinButton with ParticipantMicIcon, and ParticipantNameTag adds ExternalUserBadge for external
 * users. All state comes from the SubscriberModel and isPinned passed in, and nothing is held
 * here.
 */
package com.brilario.streamroom.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.LoadingIndicators
import com.brilario.core.compose.theme.ThemeColors
import com.brilario.domain.streamroom.SubscriberModel
import kotlin.math.abs
import kotlin.math.max

/**
 * Fixed chip 64dp wide and label-height tall, with the external-user string centred in bold italic
 * caption. The caller's modifier comes first in the chain, so padding passed in sits outside the
 * chip.
 */
@Composable
fun ExternalUserBadge(modifier: Modifier = Modifier) {
    Box(
        modifier =
            modifier
                .width(64.dp)
                .height(Dimens.labelHeight)
                .clip(RoundedCornerShape(2.dp))
                .background(ColorPalette.colorSwatch21),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(id = R.string.external_user_badge),
            color = ColorPalette.colorSwatch11,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.caption,
        )
    }
}


/**
 * Muted subscribers get the mic-off drawable tinted colorSwatch12, and others get mic-on in
 * colorSwatch11. End padding is appended after the caller's modifier.
 */
@Composable
fun ParticipantMicIcon(modifier: Modifier = Modifier, subscriber: SubscriberModel) {
    Icon(
        painter = painterResource(
            if(subscriber.isAudioEnabled.not())  R.drawable.ic_mic_off else R.drawable.ic_mic_on
        ),
        contentDescription = "Participant microphone",
        modifier = modifier.padding(end = Dimens.contentPadding),
        tint = if(!subscriber.isAudioEnabled) ColorPalette.colorSwatch12 else ColorPalette.colorSwatch11
    )
}

@Composable
fun ParticipantDetails(
    modifier: Modifier = Modifier,
    subscriber: SubscriberModel,
    onPinClick: (SubscriberModel) -> Unit,
    isPinned: Boolean,
) {
    // The caller's modifier places the whole row, and ParticipantCard passes BottomEnd alignment.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        PinButton(
            isPinned = isPinned,
            onClick = {
                onPinClick(subscriber)
            },
        )
        ParticipantMicIcon(subscriber = subscriber)
    }
}

@Composable
fun ParticipantInitials(modifier: Modifier, subscriber: SubscriberModel) {
    // Emits nothing while video is enabled.
    if (!subscriber.isVideoEnabled) {
        // Longer names are reduced to the first letters of their first two words.
        val initials = if (subscriber.name.length > 2) {
            // Example: " anna  maria lopez" is trimmed, split on single spaces, the blank piece
            // from the double space is dropped, and the first two words give "am", shown as "AM".
            // "Bob" gives "B", while a name of two or fewer characters is kept whole, so "jo"
            // shows "JO". A longer name made only of spaces gives an empty string.
            subscriber.name.trim().split(" ").filter { it.isNotEmpty() }.take(2).map { it.first() }
                .joinToString("") { it.toString() }
        } else subscriber.name

        Text(
            initials.uppercase(),
            modifier = modifier.drawBehind {
                // The radius is the larger text dimension, centred on the text bounds. A 40×44 px
                // text gets radius 44, an 88 px circle around it.
                drawCircle(
                    color = ColorPalette.colorSwatch11,
                    radius = max(abs(size.width), abs(size.height)),
                )
            },
            color = ColorPalette.colorSwatch21,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun ParticipantNameTag(modifier: Modifier, subscriber: SubscriberModel) {
    // The inset from the card's start and bottom edges is applied to the row, not to the label
    // itself.
    Row(
        modifier = modifier.padding(start = Dimens.edgePadding, bottom = Dimens.edgePadding),
    ) {
        Box(
            modifier = modifier
                .widthIn(max = if (subscriber.isExternal) 150.dp else 200.dp)
                .height(Dimens.labelHeight)
                .clip(RoundedCornerShape(2.dp))
                .background(colorResource(R.color.black_60_opacity)),
            contentAlignment = Alignment.Center,
        ) {
            // The shadow uses primaryColor offset by 2 px with almost no blur, so it reads as a
            // hard second copy of the text.
            Text(
                text = subscriber.name,
                modifier = Modifier.padding(horizontal = Dimens.contentPadding),
                color = ColorPalette.colorSwatch11,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style =
                    MaterialTheme.typography.caption.copy(
                        shadow =
                            Shadow(
                                ThemeColors.primaryColor,
                                offset = Offset(2f, 2f),
                                blurRadius = 0.1f,
                            ),
                    ),
            )
        }
        if (subscriber.isExternal)
            ExternalUserBadge(modifier = Modifier.padding(start = 8.dp))
    }
}

/**
 * A null subscriber still draws the padded, bordered, tinted frame but nothing inside it. The
 * border is colorSwatch2 while speaking and 40% alpha colorSwatch11 otherwise.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ParticipantCard(modifier: Modifier = Modifier, subscriber: SubscriberModel?, onPinClick: (SubscriberModel) -> Unit, isPinned: Boolean  = false) {
    // Padding comes before aspectRatio, so the 16:9 ratio applies to the area inside the padding.
    // Clip comes before the background, so the fill keeps the 2dp rounded corners.
    Box(
        modifier = modifier
            .padding(Dimens.contentPadding)
            .aspectRatio(16f / 9f)
            .clip(RoundedCornerShape(2.dp))
            .border(
                BorderStroke(
                    1.dp,
                    SolidColor(
                        if(subscriber?.isSpeaking == true) ColorPalette.colorSwatch2 else ColorPalette.colorSwatch11.copy(alpha = 0.4f)
                    ),
                ),
                RoundedCornerShape(2.dp),
            )
            .background(ColorPalette.colorSwatch15.copy(alpha = 0.4f)),
    ) {
        // The stream is composed first so every later overlay draws above it.
        if( subscriber?.isVideoEnabled == true) StreamView(Modifier.fillMaxSize(), subscriber)
        subscriber?.streamId?.let {
            // Main-feed subscribers and empty stream ids get no overlays at all.
            if(it.isNotEmpty() && !subscriber.isMainFeed) {
                // While connecting, only a centred loading indicator is shown, with no name tag or
                // pin control.
                if(!subscriber.isConnecting) {
                    // Initials and picture only appear when video is off, and both are centred.
                    // The GlideImage comes later, so a loaded picture covers the initials.
                    ParticipantInitials(Modifier.align(Alignment.Center), subscriber)
                    if (!subscriber.isVideoEnabled) {
                        GlideImage(
                            model = subscriber.pictureUrl,
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.Center),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    ParticipantNameTag(Modifier.align(Alignment.BottomStart), subscriber)
                    ParticipantDetails(Modifier.align(Alignment.BottomEnd), subscriber, onPinClick, isPinned)
                } else LoadingIndicators.FullScreenLoading(Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Two icons are stacked in a Box: the first is shifted 2dp right and tinted primaryColor, and the
 * second is white on top, giving an offset outline. The second icon's negated condition with
 * swapped branches picks the same drawable as the first, pin when pinned and unpin otherwise.
 */
@Composable
fun PinButton(modifier: Modifier = Modifier, isPinned: Boolean = false, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) {
        Box {
            Icon(
                painter = painterResource(id = if(isPinned) R.drawable.ic_participant_pin else R.drawable.ic_participant_unpin),
                contentDescription = "",
                modifier = Modifier.padding(start = 2.dp),
                tint = ThemeColors.primaryColor,
            )
            Icon(
                painter = painterResource(id = if(isPinned.not()) R.drawable.ic_participant_unpin else R.drawable.ic_participant_pin),
                contentDescription = "",
                tint = Color.White,
            )
        }
    }
}
