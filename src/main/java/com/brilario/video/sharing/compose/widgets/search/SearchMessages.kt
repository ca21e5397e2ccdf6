package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.buildHighlightedText

/**
 * The guide shown for a valid e-mail that no member matches: how to add that address as an
 * external user.
 */
@Composable
fun AddExternalUserGuide() {
    val done = stringResource(R.string.generic_done)
    // Highlights the "done" label inside the guide text
    val style = SpanStyle(fontWeight = FontWeight.Bold)
    // The done label is both the format argument and the highlight key, so both must use the
    // same string.
    val text = stringResource(R.string.add_external_user_guide, done)
    SearchText(text = buildHighlightedText(listOf(done to style), text))
}

/**
 * Message text under the search field: full width, padded like the list rows, 12sp.
 */
@Composable
fun SearchText(modifier: Modifier = Modifier, text: AnnotatedString) {
    val horizontal = Dimens.horizontalPadding
    val vertical = Dimens.verticalPadding
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().padding(horizontal, vertical, horizontal, vertical),
        color = ColorPalette.colorSwatch15,
        fontSize = 12.sp,
    )
}

@Composable
fun NoResultsFound() {
    // The test tag "NoResultsFound" lets tests find this message.
    SearchText(
        modifier = Modifier.testTag("NoResultsFound"),
        text = AnnotatedString(stringResource(R.string.search_no_results_found)),
    )
}

@Composable
fun OnlyInstitutionMembersDescription(institutionName: String) {
    SearchText(
        text = AnnotatedString(stringResource(R.string.share_description_only_institution_members, institutionName)),
    )
}

@Composable
fun AllowExternalUsersDescription(institutionName: String) {
    SearchText(
        text = AnnotatedString(stringResource(R.string.share_description_allow_external_users, institutionName)),
    )
}
