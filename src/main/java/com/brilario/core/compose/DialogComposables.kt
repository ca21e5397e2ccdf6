/*
 * Builds Compose dialog bodies that each lay out a title, message text and action buttons, with
 * semantics test tags on the parts so UI tests can find them. Callers pass all text and the click
 * lambdas, and those lambdas are the only way a dialog reports back. ConfirmationDialog is the
 * only one with state of its own. It first draws its buttons side by side through ButtonRow, and
 * it switches to the stacked ButtonColumn once any of those buttons reports text overflow. The
 * other dialogs use fixed layouts built from the shared button composables and Dimens spacing.
 */
package com.brilario.core.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brilario.core.compose.buttons.FullSizeButton
import com.brilario.core.compose.buttons.GhostButton
import com.brilario.core.compose.buttons.NegativeButton
import com.brilario.core.compose.buttons.PrimaryButton
import com.brilario.core.compose.buttons.SecondaryButton
import com.brilario.core.compose.buttons.ToggleButton
import com.brilario.core.compose.buttons.WarningButton
import com.brilario.core.compose.theme.AppTypography

/**
 * Two-button dialog whose positive button is a ToggleButton when isDismissible is true and a
 * PrimaryButton otherwise, and whose negative button is left out when negativeText is null. The
 * width cap is applied before the 24dp padding, so the padding sits inside the 400dp limit and
 * content gets at most 400 - 48 = 352dp.
 */
@Composable
fun ConfirmationDialog(
    modifier: Modifier = Modifier,
    title: String,
    message: String?,
    isDismissible: Boolean = false,
    positiveText: String,
    negativeText: String?,
    positiveClick: () -> Unit,
    negativeClick: () -> Unit
) {
    Column(
        modifier = modifier.widthIn(max = 400.dp).padding(24.dp).semantics { testTag = "dialog_parent" },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier.semantics { testTag = "dialog_title" },
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // A null message drops both the text and its 20dp top gap. The buttons still keep their
        // own 20dp top padding, so the space below the title stays the same.
        if (message != null) {
            Text(
                text = message,
                modifier = Modifier.padding(top = 20.dp).semantics { testTag = "dialog_message" },
                textAlign = TextAlign.Center
            )
        }
        // Switches to the stacked button layout once the row reports a text overflow
        val useVerticalButtons = remember { mutableStateOf(false) }
        // The flag is only ever set to true, and remember has no keys. Once the buttons are
        // stacked they stay stacked for the life of this composition, even if the texts later
        // change to shorter ones.
        if (!useVerticalButtons.value) {
            // The row is always tried first. An overflow reported while it is drawn writes the
            // remembered state, and the recomposition that follows takes the else branch instead.
            ButtonRow(
                isToggle = isDismissible,
                positiveText = positiveText,
                negativeText = negativeText,
                positiveClick = positiveClick,
                negativeClick = negativeClick,
                onTextOverflow = { useVerticalButtons.value = true }
            )
        } else {
            ButtonColumn(
                isToggle = isDismissible,
                positiveText = positiveText,
                negativeText = negativeText,
                positiveClick = positiveClick,
                negativeClick = negativeClick
            )
        }
    }
}

/**
 * Stacked fallback layout with full-width buttons, the negative one on top and the positive one
 * below. Each label may use up to two lines. No overflow callback is passed here, so there is no
 * further fallback if text is still too long.
 */
@Composable
private fun ButtonColumn(
    isToggle: Boolean,
    positiveText: String,
    negativeText: String?,
    positiveClick: () -> Unit,
    negativeClick: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = 20.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spacer sits inside this branch, so a lone positive button has no extra gap above it
        // beyond the column's 20dp top padding.
        if (negativeText != null) {
            GhostButton(
                modifier = Modifier.testTag("dialog_negative_button").fillMaxWidth(),
                onClick = negativeClick,
                text = negativeText,
                maxLines = 2
            )
            Spacer(Modifier.height(20.dp))
        }
        if (isToggle) {
            ToggleButton(
                modifier = Modifier.testTag("dialog_positive_button").fillMaxWidth(),
                onClick = positiveClick,
                text = positiveText,
                maxLines = 2
            )
        } else {
            PrimaryButton(
                modifier = Modifier.testTag("dialog_positive_button").fillMaxWidth(),
                onClick = positiveClick,
                text = positiveText,
                maxLines = 2
            )
        }
    }
}

/**
 * Side-by-side layout in which each button gets weight 1, so all buttons share the row width
 * equally. With a 352dp content width and both buttons present, the 20dp spacer leaves 332dp,
 * which is 166dp per button. A lone positive button takes all 352dp. The onTextOverflow callback
 * is handed to every button, so overflow in either one triggers the switch.
 */
@Composable
private fun ButtonRow(
    isToggle: Boolean,
    positiveText: String,
    negativeText: String?,
    positiveClick: () -> Unit,
    negativeClick: () -> Unit,
    onTextOverflow: () -> Unit = {},
) {
    Row(
        modifier = Modifier.padding(top = 20.dp),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // As in ButtonColumn, the spacer exists only together with the negative button, which
        // keeps a single button from being pushed off-center.
        if (negativeText != null) {
            GhostButton(
                modifier = Modifier.weight(1.0f).semantics { testTag = "dialog_negative_button" },
                onClick = negativeClick,
                text = negativeText,
                onTextOverflow = onTextOverflow
            )
            Spacer(Modifier.width(20.dp))
        }
        if (isToggle) {
            ToggleButton(
                modifier = Modifier.weight(1.0f).semantics { testTag = "dialog_positive_button" },
                onClick = positiveClick,
                text = positiveText,
                onTextOverflow = onTextOverflow
            )
        } else {
            PrimaryButton(
                modifier = Modifier.weight(1.0f).semantics { testTag = "dialog_positive_button" }.weight(1.0f),
                onClick = positiveClick,
                text = positiveText,
                onTextOverflow = onTextOverflow
            )
        }
    }
}

/**
 * Three-button dialog with no nullable parameters and no default for modifier, so callers must
 * always supply every text, every callback and a modifier.
 */
@Composable
fun DismissDialog(
    modifier: Modifier,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    dismissText: String,
    positiveClick: () -> Unit,
    negativeClick: () -> Unit,
    dismissClick: () -> Unit
) {
    // Side padding and top and bottom padding come from separate Dimens values, unlike the literal
    // 24dp used by ConfirmationDialog and MessageDialog.
    Column(
        modifier = modifier
            .padding(horizontal = Dimens.dialogHorizontalPadding, vertical = Dimens.dialogPadding)
            .semantics { testTag = "vertical_dialog_parent" },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier.testTag("dialog_title"),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = message,
            modifier = Modifier.padding(top = 20.dp).semantics { testTag = "dialog_message" },
            textAlign = TextAlign.Center
        )
        // Buttons run top to bottom as positive, negative, dismiss. Only the first two carry
        // bottom padding, so the gaps fall between buttons and not below the last one.
        Column(
            modifier = Modifier.padding(top = 20.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every button is fixed at 120dp wide and nothing limits its lines, so long labels get
            // no wider space here, unlike ConfirmationDialog's fallback.
            ToggleButton(
                modifier = Modifier.width(120.dp).padding(bottom = Dimens.itemSpacing)
                    .semantics { testTag = "dialog_positive_button" },
                onClick = positiveClick,
                text = positiveText
            )
            NegativeButton(
                modifier = Modifier.width(120.dp).padding(bottom = Dimens.itemSpacing)
                    .semantics { testTag = "dialog_negative_button" },
                onClick = negativeClick,
                text = negativeText
            )
            SecondaryButton(
                modifier = Modifier.width(120.dp).semantics { testTag = "dialog_dismiss_button" },
                onClick = dismissClick,
                text = dismissText
            )
        }
    }
}

/**
 * closeIcon is a drawable resource id loaded through painterResource for the close button pinned
 * to the top end of the Box. The rest of the content is a centered column of texts above a row
 * holding the negative and positive buttons.
 */
@Composable
fun SubtitleDialog(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    message: String,
    positiveText: String,
    negativeText: String,
    negativeClick: () -> Unit,
    positiveClick: () -> Unit,
    onCloseClick: () -> Unit,
    closeIcon: Int,
) {
    // Remembered so the message's scroll position survives recomposition. It is used only by the
    // message text, so the title and subtitle never scroll.
    val scrollState = rememberScrollState()
    Box(
        modifier = modifier.semantics { testTag = "title_dialog_parent" },
    ) {
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            // contentDescription is null, so accessibility services get no label for this close
            // icon.
            Icon(
                painter = painterResource(closeIcon),
                contentDescription = null,
                tint = ColorPalette.colorSwatch13,
            )
        }
        Column(
            modifier = Modifier.padding(Dimens.dialogPadding).align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight with fill = false lets this text block shrink when height is bounded, so it
            // never claims more than its content needs. The buttons row is measured first and
            // stays visible, and a long message scrolls within whatever height remains.
            Column(
                modifier = Modifier.weight(1.0f, false).semantics { testTag = "dialog_title" }
            ) {
                Text(
                    text = title,
                    modifier = Modifier.semantics { testTag = "dialog_subtitle" },
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.h5,
                )
                Text(
                    text = subTitle,
                    modifier = Modifier.padding(top = Dimens.dialogPadding).semantics { testTag = "dialog_message" },
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                )
                // verticalScroll sits on the message alone, so only this text scrolls when the
                // weighted column is squeezed.
                Text(
                    text = message,
                    modifier = Modifier.padding(top = Dimens.itemSpacing).verticalScroll(scrollState),
                    textAlign = TextAlign.Start,
                )
            }
            Row(
                modifier = Modifier.padding(top = Dimens.itemSpacing),
                horizontalArrangement = Arrangement.End
            ) {
                // Both buttons wrap their content width, so each is as wide as its own label, with
                // Dimens.buttonSpacing between them.
                SecondaryButton(
                    modifier = Modifier.wrapContentWidth().semantics { testTag = "dialog_negative_button" },
                    onClick = negativeClick,
                    text = negativeText,
                )
                Spacer(Modifier.width(Dimens.buttonSpacing))
                ToggleButton(
                    modifier = Modifier.wrapContentWidth().semantics { testTag = "dialog_positive_button" },
                    onClick = positiveClick,
                    text = positiveText,
                )
            }
        }
    }
}

/**
 * Confirmation-style dialog with start-aligned text and a NegativeButton followed by a
 * WarningButton. Both texts are required, so the negative button always shows.
 */
@Composable
fun MessageDialog(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    positiveClick: () -> Unit,
    negativeClick: () -> Unit,
) {
    Column(
        modifier = modifier.padding(24.dp).semantics { testTag = "warning_dialog_parent" },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier.semantics { testTag = "dialog_title" },
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        Text(
            text = message,
            modifier = Modifier.padding(top = 20.dp).semantics { testTag = "dialog_message" },
            textAlign = TextAlign.Start
        )
        Row(
            modifier = Modifier.padding(top = 20.dp),
            horizontalArrangement = Arrangement.End
        ) {
            NegativeButton(
                modifier = Modifier.wrapContentWidth().semantics { testTag = "dialog_negative_button" },
                onClick = negativeClick,
                text = negativeText
            )
            // The gap between the buttons uses Dimens.itemSpacing, while the top paddings above
            // use literal 20dp values.
            Spacer(Modifier.width(Dimens.itemSpacing))
            WarningButton(
                modifier = Modifier.wrapContentWidth().semantics { testTag = "dialog_positive_button" },
                onClick = positiveClick,
                text = positiveText
            )
        }
    }
}

/**
 * Dialog with a close button on the title line, a styled body and a single FullSizeButton. body is
 * an AnnotatedString, so callers can pass styled spans, which the Text draws as given.
 */
@Composable
fun FullSizeButtonDialog(
    modifier: Modifier = Modifier,
    title: String,
    body: AnnotatedString,
    primaryButton: String,
    onPositiveClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(
        modifier = modifier.testTag("FullSizeButtonDialog")
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title the width left after the IconButton is measured, so a
            // long title wraps instead of pushing the close button out of the row.
            Text(
                text = title,
                modifier = Modifier.weight(1.0f)
                    .padding(start = Dimens.dialogPadding, top = Dimens.itemSpacing, bottom = Dimens.dialogPadding),
                style = AppTypography.typography.h5
            )
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier.padding(end = Dimens.closeButtonPadding),
            ) {
                // Uses the built-in Material close vector rather than a caller-supplied resource
                // as in SubtitleDialog, and it also has no content description.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        }
        Text(
            text = body,
            modifier = Modifier.padding(horizontal = Dimens.dialogPadding),
        )

        // Only top padding is set here, so any side inset for the button depends on FullSizeButton
        // itself or on the caller's modifier.
        FullSizeButton(
            modifier = Modifier.padding(top = Dimens.dialogPadding),
            onClick = onPositiveClick,
            text = primaryButton
        )
    }
}
