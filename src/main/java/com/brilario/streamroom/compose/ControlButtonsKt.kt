/*
 * Defines the stream room's control buttons, each of which delegates to ToggleIconButton. Each
 * button builds two StreamStateButton values, each pairing a drawable with a tint, and passes them
 * as a pair. ToggleIconButton shows the first value when checked is true and the second otherwise.
 * No button keeps state of its own: the caller supplies checked and handles onButtonClick, so the
 * icon changes only when the caller recomposes with a new checked value.
 */
package com.brilario.streamroom.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.streamroom.compose.data.StreamStateButton

/**
 * Draws one icon button whose drawable and tint are chosen by checked, with the fixed padding and
 * size from Dimens appended after the caller's modifier.
 */
@Composable
fun ToggleIconButton(
    modifier: Modifier,
    iconsState: Pair<StreamStateButton, StreamStateButton>,
    contentDescription: String,
    checked: Boolean,
    onButtonClick: () -> Unit
) {
    // For example, MicButton with checked = true shows ic_mic_on, and with checked = false it
    // shows ic_mic_off.
    val iconState = if (checked) iconsState.first else iconsState.second
    IconButton(
        onClick = { onButtonClick() },
        modifier = modifier.then(
            Modifier
                .padding(
                    start = Dimens.endPadding,
                    top = Dimens.verticalPadding,
                    end = Dimens.endPadding,
                    bottom = Dimens.verticalPadding
                )
                .size(Dimens.buttonSize)
        )
    ) {
        // The test tag joins the drawable id and the tint, so a test can tell apart states that
        // share a drawable and differ only in color, as in HandButton and LocationStarButton.
        androidx.compose.material.Icon(
            painter = painterResource(iconState.drawable),
            contentDescription = contentDescription,
            modifier = Modifier
                .testTag(iconState.drawable.toString() + iconState.tintColor.toString()),
            tint = iconState.tintColor
        )
    }
}

@Composable
fun HandButton(
    modifier: Modifier,
    checked: Boolean,
    onButtonClick: () -> Unit
) {
    val loweredHand = StreamStateButton(
        drawable = R.drawable.ic_hand,
        tintColor = ColorPalette.colorSwatch11
    )
    val raisedHand = StreamStateButton(
        drawable = R.drawable.ic_hand,
        tintColor = ColorPalette.colorSwatch7
    )
    // Both states use ic_hand and differ only in tint, and checked selects loweredHand because it
    // is the first of the pair.
    ToggleIconButton(modifier, Pair(loweredHand, raisedHand), "", checked, onButtonClick)
}

@Composable
fun LogoutButton(
    modifier: Modifier,
    checked: Boolean,
    onButtonClick: () -> Unit
) {
    val logout = StreamStateButton(
        drawable = R.drawable.ic_logout,
        tintColor = ColorPalette.colorSwatch12
    )
    // The same value fills both slots, so checked has no visible effect on this button.
    ToggleIconButton(modifier, Pair(logout, logout), "", checked, onButtonClick)
}

@Composable
fun MicButton(
    modifier: Modifier,
    checked: Boolean,
    onButtonClick: () -> Unit
) {
    val micOn = StreamStateButton(
        drawable = R.drawable.ic_mic_on,
        tintColor = ColorPalette.colorSwatch11
    )
    val micOff = StreamStateButton(
        drawable = R.drawable.ic_mic_off,
        tintColor = ColorPalette.colorSwatch11
    )
    ToggleIconButton(modifier, Pair(micOn, micOff), "", checked, onButtonClick)
}

@Composable
fun LocationStarButton(
    modifier: Modifier,
    checked: Boolean,
    onButtonClick: () -> Unit
) {
    val locationStarActivated = StreamStateButton(
        drawable = R.drawable.ic_location_star,
        tintColor = ColorPalette.colorSwatch11
    )
    val locationStarDisabled = StreamStateButton(
        drawable = R.drawable.ic_location_star,
        tintColor = ColorPalette.colorSwatch7
    )
    // checked selects locationStarActivated, and as with the hand button the two states share a
    // drawable and differ only in tint.
    ToggleIconButton(
        modifier,
        Pair(locationStarActivated, locationStarDisabled),
        "",
        checked,
        onButtonClick
    )
}

@Composable
fun DrawButton(
    modifier: Modifier,
    checked: Boolean,
    onButtonClick: () -> Unit
) {
    val draw = StreamStateButton(
        drawable = R.drawable.ic_draw,
        tintColor = ColorPalette.colorSwatch11
    )
    val drawOff = StreamStateButton(
        drawable = R.drawable.ic_draw_off,
        tintColor = ColorPalette.colorSwatch11
    )
    ToggleIconButton(modifier, Pair(draw, drawOff), "", checked, onButtonClick)
}

@Composable
fun CameraButton(
    modifier: Modifier,
    checked: Boolean,
    onButtonClick: () -> Unit
) {
    val cameraOn = StreamStateButton(
        drawable = R.drawable.ic_camera_on,
        tintColor = ColorPalette.colorSwatch11
    )
    val cameraOff = StreamStateButton(
        drawable = R.drawable.ic_camera_off,
        tintColor = ColorPalette.colorSwatch11
    )
    // As with the mic and draw buttons, the two states differ in drawable rather than tint.
    ToggleIconButton(modifier, Pair(cameraOn, cameraOff), "", checked, onButtonClick)
}
