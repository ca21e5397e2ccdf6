/*
 * Keeps the fixed dp lengths the Compose screens use for padding, gaps and element sizes as
 * read-only values on one object, read directly as, for example, Dimens.spacingMedium, which
 * VerticalSpacer takes as its default height.
 */
package com.brilario.core.compose

import androidx.compose.ui.unit.dp

/**
 * Spacing and sizes shared by the Compose screens, in dp.
 */
object Dimens {
    /**
     * Many names share a value, such as the several 8dp entries; each is a separate property, so
     * changing one leaves its equal twins and the screens that use them untouched.
     */
    val spacingXxSmall = 2.dp
    val extraSmallPadding = 2.dp
    val spacingXSmall = 4.dp
    val small = 4.dp
    val badgeOffset = 4.dp
    val smallPadding = 8.dp
    val small2 = 8.dp
    val small3 = 8.dp
    val spacingSmall = 8.dp
    val itemSpacing = 8.dp
    val buttonSpacing = 8.dp
    val closeButtonPadding = 8.dp
    val LoadingIndicatorStartPadding = 8.dp
    val appBarElevation = 4.dp
    val medium = 12.dp
    val spacingMedium = 12.dp
    val titleSpacing = 12.dp
    val headerSpacing = 12.dp
    val regular = 16.dp
    val padding = 16.dp
    val spacing = 16.dp
    val defaultPadding = 16.dp
    val contentPadding = 16.dp
    val contentSpacing = 16.dp
    val horizontalPadding = 16.dp
    val verticalPadding = 16.dp
    val edgePadding = 16.dp
    val endPadding = 16.dp
    val ScreenPadding = 16.dp
    val BannerMargin = 16.dp
    val buttonPadding = 16.dp
    val inputTopPadding = 16.dp
    val counterPaddingStart = 16.dp
    val topSpacing = 16.dp
    val rightButtonsTopPadding = 16.dp
    val rightButtonsBottomPadding = 16.dp
    val spacingMediumLarge = 20.dp
    val large = 24.dp
    val spacingLarge = 24.dp
    val dialogPadding = 24.dp
    val dialogHorizontalPadding = 24.dp
    val LoadingIndicatorSize = 24.dp
    val iconSize = 24.dp
    val sectionSpacing = 32.dp
    val spacingXLarge = 32.dp
    /**
     * From here the list leaves its ascending order: these are sizes of elements and corners
     * rather than gaps.
     */
    val labelHeight = 20.dp
    val cornerRadius = 8.dp
    val buttonSize = 48.dp
    val avatarSize = 40.dp
    val newUserWidth = 100.dp
}
