/*
 * Shows a help label explaining sharing permissions, with a fixed title and a message whose
 * wording depends on the extended flag. Each variant loads its parameter words and formats them
 * into its explanation string. It then passes word-to-style pairs with that text to
 * buildHighlightedText and hands the result to HelpLabel.
 */
package com.brilario.video.sharing.compose.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

import com.brilario.R
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.HelpLabel
import com.brilario.core.compose.buildHighlightedText

@Composable
fun ExplanationContent(
    modifier: Modifier = Modifier,
    extended: Boolean = false
) {
    // The caller's modifier gets small start and end padding, and this padded modifier, not the
    // raw one, is what HelpLabel receives.
    val padding = modifier
        .padding(start = Dimens.smallPadding, end = Dimens.smallPadding)

    val title = stringResource(R.string.sharing_permissions)

    // The parameter words are shown in bold inside the explanation text.
    val message = if(extended) {
        val t1 = stringResource(R.string.sharing_permissions_explanation_param1)
        val t2 = stringResource(R.string.sharing_permissions_explanation_param2)
        val t3 = stringResource(R.string.sharing_permissions_explanation_param3)

        // The keys are the parameter strings, so if two of them resolve to the same text the map
        // keeps only one entry for it.
        val replacements = mapOf(t1 to SpanStyle(fontWeight = FontWeight.Bold), t2 to SpanStyle(fontWeight = FontWeight.Bold), t3 to SpanStyle(fontWeight = FontWeight.Bold))
        buildHighlightedText(replacements.toList(), stringResource(R.string.sharing_permissions_explanation, t1, t2, t3))
    } else {
        val t1 = stringResource(R.string.permissions_explanation_param1)
        val t2 = stringResource(R.string.permissions_explanation_param2)

        val replacements = mapOf(t1 to SpanStyle(fontWeight = FontWeight.Bold), t2 to SpanStyle(fontWeight = FontWeight.Bold))
        buildHighlightedText(replacements.toList(), stringResource(R.string.permissions_explanation, t1, t2))
    }
    HelpLabel(padding, title, message)
}
