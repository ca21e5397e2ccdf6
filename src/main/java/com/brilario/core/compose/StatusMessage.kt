/*
 * Renders one status row: a fixed 48.dp slot on the left shows a spinner, a tappable error icon or
 * a read-only checkbox, chosen by CheckState. Each indicator fades in and out. The remaining width
 * holds the message, where one substituted segment can be highlighted and made clickable. The
 * error icon is built lazily on first use and reused afterwards. Callers react only through the
 * three click lambdas, and the checkbox state changes only when the caller passes a new status.
 */
package com.brilario.core.compose

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/**
 * Material's filled "Error" icon (a circle with an exclamation mark), drawn here because the core
 * icon set lacks it.
 */
private val errorIcon by lazy {
    // materialIcon sets up the standard 24×24 viewport, which the path coordinates below are drawn
    // in.
    materialIcon(name = "Filled.Error") {
        materialPath {
            moveTo(12.0f, 2.0f)
            curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
            reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
            reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
            close()
            moveTo(13.0f, 17.0f)
            horizontalLineToRelative(-2.0f)
            verticalLineToRelative(-2.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(2.0f)
            close()
            moveTo(13.0f, 13.0f)
            horizontalLineToRelative(-2.0f)
            lineTo(11.0f, 7.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(6.0f)
            close()
        }
    }
}

/**
 * When spannableText is given, message is used as a format string with spannableText as its
 * argument. For example, message "Tap %s to retry" with spannableText "here" renders "Tap here to
 * retry" with "here" in bold primary.
 */
@Composable
fun StatusMessage(
    modifier: Modifier = Modifier,
    status: CheckState,
    message: String,
    spannableText: String? = null,
    onClickErrorCheckBox: () -> Unit = {},
    onClickLoadingCheckBox: () -> Unit = {},
    onClickSpannableText: () -> Unit = {}
) {
    Row(
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // All three AnimatedVisibility blocks sit centred in this one box. During a status change
        // the outgoing indicator fades out over the incoming one, and the fixed size keeps the
        // text from shifting. A status other than the four tested below leaves the slot empty.
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center
        ) {
            // Fully qualified so the unscoped overload is used instead of the RowScope one.
            androidx.compose.animation.AnimatedVisibility(
                visible = status == CheckState.LOADING,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The spinner has no click handler, so nothing in the slot responds while the
                // status is LOADING.
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    strokeWidth = 2.dp
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = status == CheckState.ERROR,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // A tap here calls onClickErrorCheckBox, and the test tag lets UI tests find the
                // icon.
                Image(
                    imageVector = errorIcon,
                    contentDescription = "Error checkbox",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { onClickErrorCheckBox() }
                        .testTag("errorCheckbox"),
                    colorFilter = ColorFilter.tint(ColorPalette.ErrorIconColor)
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = status == CheckState.CHECKED || status == CheckState.NOT_CHECKED,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // A null onCheckedChange stops the checkbox from toggling itself. The clickable
                // modifier calls onClickLoadingCheckBox instead, so the shown state follows status
                // only.
                Checkbox(
                    checked = status == CheckState.CHECKED,
                    onCheckedChange = null,
                    modifier = Modifier
                        .clickable { onClickLoadingCheckBox() }
                        .testTag("loadingCheckbox"),
                    colors = CheckboxDefaults.colors(
                        checkedColor = MaterialTheme.colors.primary,
                        uncheckedColor = MaterialTheme.colors.onSurface
                    )
                )
            }
        }

        // In the example, the formatted text splits on "here" into "Tap " and " to retry". limit =
        // 2 means only the first occurrence is highlighted.
        if (spannableText != null) {
            // Text before and after the highlighted part.
            val parts = message.format(spannableText).split(spannableText, limit = 2)
            val annotatedString = buildAnnotatedString {
                // A blank leading part is dropped; "%s now" with "Retry" splits into "" and "
                // now", so nothing is appended before the highlight.
                parts.firstOrNull()?.takeIf(String::isNotBlank)?.let { append(it) }

                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(spannableText)
                }

                // Any later occurrences of spannableText stay inside this trailing part and get no
                // styling.
                parts.lastOrNull()?.takeIf(String::isNotBlank)?.let { append(it) }
            }

            // The whole Text is clickable, so a tap anywhere on the message, not just on the
            // highlighted span, calls onClickSpannableText.
            Text(
                text = annotatedString,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 10.dp)
                    .clickable { onClickSpannableText() }
                    .testTag("spannableText")
            )
        } else {
            // Without spannableText, message is shown as is, with no formatting and no click
            // handling.
            Text(
                text = message,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 10.dp)
            )
        }
    }
}
