/*
 * Provides stateless Compose buttons and one label that share a look. Most wrap the Material
 * Button with RoundedCornerShape(20) and bold, ellipsized text, and they differ only in fill,
 * border, elevation and text colour. Colours come from ColorPalette or MaterialTheme.colors, and
 * spacing comes from Dimens. Callers own all state: clicks go straight to onClick, and the
 * variants that take onTextLayout or onTextOverflow pass layout events back, so a caller can react
 * when a label no longer fits.
 */
package com.brilario.core.compose.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.icons.QuestionMarkIcon

@Composable
fun PrimaryButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    maxLines: Int = 1,
    onTextLayout: () -> Unit = {},
    onTextOverflow: () -> Unit = {},
) {
    // RoundedCornerShape(20) is a percent of the shorter side, so a 40 dp high button gets 8 dp
    // corners.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ColorPalette.PrimaryGreen,
        ),
    ) {
        // onTextLayout runs on every layout pass, so it can fire more than once. Of the
        // TextLayoutResult only the overflow flag is passed on, through onTextOverflow.
        Text(
            text = text,
            color = Color.White,
            maxLines = maxLines,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { onTextLayout(); if (it.hasVisualOverflow) onTextOverflow() },
        )
    }
}


/**
 * Draws bold, centred text in the theme primary colour with no click handling, and the modifier
 * passed in goes only to this Text.
 */
@Composable
fun Label(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colors.primary,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}


@Composable
fun ColumnButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
) {
    // This is a plain clickable Box rather than a Button, so it has no shape, elevation or
    // disabled state. The caller's modifier comes first in the chain, so any padding it adds lies
    // outside the coloured area.
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.primary)
            .fillMaxWidth()
            .height(60.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The text is PrimaryBlue on a theme-primary background, the reverse of TextButton's
        // colours.
        Text(
            color = ColorPalette.PrimaryBlue,
            text = text,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun IconButton(
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // This call passes content, which the enclosing function does not accept, so it resolves to
    // the Material IconButton and does not recurse.
    IconButton(
        onClick = onClick,
        modifier = modifier,
        content = { QuestionMarkIcon() }
    )
}

@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {},
    fontSize: TextUnit,
) {
    // The Row sits inside a single IconButton, so the icon and the text share one click target,
    // and fontSize is passed to both of them.
    IconButton(
        onClick = onClick,
        modifier = modifier,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                QuestionMarkIcon(fontSize)

                Text(
                    text = text,
                    modifier = Modifier.padding(start = Dimens.small3),
                    color = ColorPalette.IconTextColor,
                    fontSize = fontSize,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    )
}

@Composable
fun ColoredButton(
    modifier: Modifier,
    color: Color? = null,
    onClick: () -> Unit,
    text: String,
) {
    // A transparent background with zero elevation leaves only the text visible. A null color
    // falls back to AccentBlue.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
        ),
        elevation = ButtonDefaults.elevation(0.dp),
    ) {
        Text(
            text = text,
            color = color ?: ColorPalette.AccentBlue,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.button,
        )
    }
}

@Composable
fun DrawableButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    drawable: Int? = null,
    maxLines: Int = 1,
    onTextLayout: () -> Unit = {},
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20),
        border = BorderStroke(
            2.dp,
            color = ColorPalette.LightBlue2
        ),
        elevation = ButtonDefaults.elevation(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White
        )
    ) {
        // When drawable is null, the image and the spacer are skipped. Otherwise the resource id
        // is loaded with painterResource and followed by a Dimens.small2 gap, and the Button's row
        // content places them beside the text.
        drawable?.let {
            Image(
                painter = painterResource(it),
                contentDescription = "Button drawable",
                modifier = Modifier.size(Dimens.iconSize)
            )
            Spacer(modifier = Modifier.size(Dimens.small2))
        }
        Text(
            text = text,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = { onTextLayout() },
            color = ColorPalette.PrimaryDarkBlue,
        )
    }
}

@Composable
fun TextButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
) {
    // The 2 dp border and the text both use the theme primary colour over a PrimaryBlue fill, with
    // elevation removed so the button draws flat.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20),
        border = BorderStroke(
            2.dp,
            color = MaterialTheme.colors.primary
        ),
        elevation = ButtonDefaults.elevation(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ColorPalette.PrimaryBlue,
        )
    ) {
        Text(
            text = text,
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun ToggleButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    maxLines: Int = 1,
    onTextLayout: () -> Unit = {},
    enabled: Boolean = true,
    onTextOverflow: () -> Unit = {},
) {
    // The text handling matches PrimaryButton, but the fill is the theme primary colour and there
    // is an enabled flag. When enabled is false, the Material Button ignores clicks and draws with
    // the disabled colours that buttonColors supplies by default.
    Button(
        enabled = enabled,
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primary,
        ),
    ) {
        // maxLines together with Ellipsis decides when hasVisualOverflow becomes true. For
        // example, maxLines = 1 with text wider than the button cuts the text with an ellipsis,
        // and onTextOverflow then runs on that layout pass.
        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = { onTextLayout(); if (it.hasVisualOverflow) onTextOverflow() },
        )
    }
}
