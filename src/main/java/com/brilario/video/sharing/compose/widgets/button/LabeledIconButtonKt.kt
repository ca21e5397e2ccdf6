/*
 * Draws an IconButton whose content is a vertically centered row: an icon, an 8dp gap, then a
 * semibold 16sp label. Callers supply only the text, drawable resource, description, test tag and
 * click handler.
 */
package com.brilario.video.sharing.compose.widgets.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brilario.core.compose.ColorPalette

@Composable
fun LabeledIconButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int,
    contentDescription: String,
    testTagText: String,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, then the test tag from testTagText, then 16dp of padding,
    // so every caller gets the same padding whatever it passes.
    IconButton(
        onClick = onClick,
        modifier =
            modifier
                .semantics { testTag = testTagText }
                .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = contentDescription,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The explicit palette colour overrides the content colour that the Icon picks up as
            // its default tint, so the label and the icon can differ in colour.
            Text(
                text = text,
                color = ColorPalette.colorSwatch10,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
