/*
 * Builds a centered full-screen error view for a lost connection: an image, a bold heading, and
 * then either a caller-given title with a retry button or a generic message with a clickable
 * support line. FullScreenErrorView picks the branch by checking whether title is empty. It sends
 * onRetry to RetryButton or onSupportClick to SupportEmailText, so only one of the two callbacks
 * can ever fire. Test tags mark the column, image, heading, sub text, retry button and support
 * line for UI tests.
 */
package com.brilario.core.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.brilario.R
import com.brilario.core.compose.buttons.ColoredButton

object ErrorViews {

    /**
     * Shows the support message as one centered text, and a tap anywhere on it calls
     * onHelpAddressClick, not only a tap on the address.
     */
    @Composable
    fun SupportEmailText(onHelpAddressClick: () -> Unit) {
        // The address is passed as a format argument, and the formatted result is then searched
        // for that same address so the message can be split around it.
        val originText = stringResource(
            R.string.info_message_if_help_needed_contact_support,
            "support@help.example"
        )
        // The support address is styled separately from the surrounding message.
        val text = buildAnnotatedString {
            // Text before the address keeps the default style; for a message "Write to ADDR for
            // help" this appends "Write to ".
            append(originText.substringBefore("support@help.example"))
            withStyle(
                SpanStyle(
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.SemiBold,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append("support@help.example")
            }
            // Text after the address, " for help" in that example, gets the swatch color and
            // semibold weight; the second argument makes substringAfter return the whole message
            // when the address is absent.
            withStyle(SpanStyle(color = ColorPalette.colorSwatch13, fontWeight = FontWeight.SemiBold)) {
                append(originText.substringAfter("support@help.example", originText))
            }
        }
        // The click lambda is kept while onHelpAddressClick stays the same.
        val onClick = remember(onHelpAddressClick) { { onHelpAddressClick() } }
        val padding = Dimens.contentSpacing
        Text(
            text,
            Modifier.clickable(onClick = onClick)
                .padding(horizontal = padding)
                .testTag("ErrorSupportEmail"),
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Sized to its label in the primary color, with onRetry handed to ColoredButton unchanged.
     */
    @Composable
    fun RetryButton(onRetry: () -> Unit) {
        ColoredButton(
            Modifier.wrapContentWidth().testTag("RetryButton"),
            MaterialTheme.colors.primary,
            onRetry,
            stringResource(R.string.generic_tap_to_try_again),
        )
    }

    /**
     * An empty title shows the generic message and the support link. A non-empty title shows the
     * title and a retry button instead.
     */
    @Composable
    fun FullScreenErrorView(
        modifier: Modifier = Modifier,
        title: String = "",
        onSupportClick: () -> Unit = DefaultRetryAction,
        onRetry: () -> Unit = DefaultSecondaryAction,
    ) {
        // Fills the space it is given and centers its children both ways, so the whole block sits
        // in the middle.
        Column(
            modifier = modifier.fillMaxSize().testTag("FullScreenErrorView"),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fixed at 250dp high; ContentScale.Fit scales the drawable to fit inside the full
            // width and that height without cropping.
            Image(
                painter = painterResource(R.drawable.no_connection),
                contentDescription = "no connection image",
                modifier = Modifier.fillMaxWidth().height(250.dp).testTag("ErrorImage"),
                contentScale = ContentScale.Fit,
            )
            // Held in a local because the empty-title branch uses the same gap again before the
            // support line.
            val sectionSpacing = Dimens.sectionSpacing
            Spacer(Modifier.height(sectionSpacing))
            Text(
                stringResource(R.string.sim_no_connection),
                Modifier.testTag("ErrorTitle"),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h5.copy(color = ColorPalette.colorSwatch13),
            )
            Spacer(Modifier.height(Dimens.titleSpacing))
            // With title "Timed out", the view shows that text and a retry button, and
            // onSupportClick is never used; with "", the generic message and support line are
            // shown and onRetry is never used.
            if (title.isNotEmpty()) {
                Text(title, textAlign = TextAlign.Center)
                Spacer(Modifier.height(Dimens.contentSpacing))
                RetryButton(onRetry)
            } else {
                Text(
                    stringResource(R.string.error_message_content_cannot_be_shown),
                    Modifier.testTag("ErrorSubText"),
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(sectionSpacing))
                SupportEmailText(onSupportClick)
            }
        }
    }
}
