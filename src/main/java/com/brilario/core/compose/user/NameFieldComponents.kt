/*
 * NameTextField draws a bordered material text field whose text comes from a caller-owned
 * MutableState, while each edit is only passed to onNameTextChange. The caller must therefore
 * write the new text back into that state for it to appear. One interaction source is shared by
 * the field and the focus flag, and that flag sets the border colour and the label's size and
 * colour. ResourceText shows a string resource as large bold text in the app font.
 */
package com.brilario.core.compose.user

import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.theme.AppTypography

object NameFieldComponents {
    @Composable
    fun NameTextField(
        modifier: Modifier,
        nameTextState: MutableState<String>,
        onNameTextChange: (String) -> Unit,
        @StringRes hintResId: Int
    ) {
        // Remembered so the same source survives recomposition. Because it is also handed to
        // TextField, collectIsFocusedAsState sees that field's focus events and recomposes when
        // focus changes.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused = interactionSource.collectIsFocusedAsState()
        val focusRequester = remember {
            FocusRequester()
        }

        // The field shows nameTextState.value but never writes to it. Typed text is lost on the
        // next recomposition unless onNameTextChange updates the same state.
        TextField(
            value = nameTextState.value,
            onValueChange = {
                onNameTextChange(it)
            },
            modifier = modifier
                .focusRequester(focusRequester)
                .border(
                    width = 1.dp,
                    color = if (isFocused.value) {
                        // The focused colour is also used for the label. The unfocused border and
                        // unfocused label use different swatches.
                        ColorPalette.colorSwatch9
                    } else {
                        ColorPalette.colorSwatch19
                    }, shape = RoundedCornerShape(size = 4.dp)
                ),
            textStyle = AppTypography.typography.body1,
            label = {
                // Large style while the field is empty and unfocused, small otherwise
                Text(
                    text = stringResource(id = hintResId),
                    style = if (nameTextState.value
                            .isEmpty() && !isFocused.value
                    ) AppTypography.typography.body1 else AppTypography.typography.caption,
                    color = if (isFocused.value) ColorPalette
                        .colorSwatch9 else ColorPalette.colorSwatch18
                )
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            interactionSource = interactionSource,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = ColorPalette.colorSwatch11,
                focusedIndicatorColor = Color.Unspecified,
                unfocusedIndicatorColor = Color.Unspecified
            )
        )
    }

    @Composable
    fun ResourceText(@StringRes resId: Int) {
        // Fixed size, weight and colour are set here, so callers can only choose the text, not
        // restyle it.
        Text(
            text = stringResource(id = resId),
            color = ColorPalette.colorSwatch6,
            fontSize = 24.sp,
            fontWeight = FontWeight.W700,
            fontFamily = AppTypography.fontFamily
        )
    }
}
