/*
 * Draws the edit-name form: a toolbar, first and last name fields, a confirm button and a snackbar
 * host for errors, stacked in a full-screen column. Text state and all actions are passed in by
 * the caller; the composable only keeps a remembered validity flag that gates the confirm button.
 * The flag is recomputed from isNameValid on each field edit, so the button is enabled only while
 * both trimmed names are non-empty.
 */
package com.brilario.profile.edit.name

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.Snackbar
import com.brilario.core.compose.TopAppBar
import com.brilario.core.compose.buttons.ToggleButton
import com.brilario.core.compose.user.NameFieldComponents.NameTextField

/**
 * Screen and reusable content of the edit name
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Content(
        firstNameText: MutableState<String>,
        lastNameText: MutableState<String>,
        snackBarErrorState: SnackbarHostState,
        onFirstNameTextChange: (String) -> Unit,
        onLastNameTextChange: (String) -> Unit,
        onToolbarBackClick: () -> Unit,
        onConfirmNameClick: () -> Unit
) {
    // Ensuring the button is active only after completing the fields.
    val isFormValid = remember { mutableStateOf(isNameValid(firstNameText.value, lastNameText.value)) }
    // May be null when no keyboard controller is available, hence the safe call when hiding.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        TopAppBar(
                modifier = Modifier.testTag("ToolbarTitle"),
                titleRes = R.string.profile_edit_name_form_title,
                navigationIconRes = R.drawable.ic_back,
                onNavigationClick = onToolbarBackClick
                 )
        Spacer(Modifier.height(Dimens.defaultPadding))
        // Edits go through the caller's callback first, then validity is recomputed; isFormValid
        // is seeded once from the initial texts and changes only here and in the last-name field,
        // not when the states are changed from elsewhere.
        NameTextField(
                Modifier.testTag("FirstNameTextField")
                        .fillMaxWidth()
                        .padding(start = Dimens.defaultPadding, end = Dimens.defaultPadding)
                        .background(ColorPalette.colorSwatch11),
                firstNameText,
                { firstName ->
                    onFirstNameTextChange(firstName)
                    // Uses the freshly typed value instead of rereading firstNameText, so the
                    // check does not depend on whether the callback has already stored it.
                    isFormValid.value = isNameValid(firstName, lastNameText.value)
                },
                R.string.onboarding_name_form_first_name_placeholder
                     )
        Spacer(Modifier.height(Dimens.defaultPadding))
        NameTextField(
                Modifier.testTag("LastNameTextField")
                        .fillMaxWidth()
                        .padding(start = Dimens.defaultPadding, end = Dimens.defaultPadding)
                        .background(ColorPalette.colorSwatch11),
                lastNameText,
                { text ->
                    onLastNameTextChange(text)
                    // Mirrors the first-name check with the new last name; for example first "Ann"
                    // and last "  " leave the button disabled.
                    isFormValid.value = isNameValid(firstNameText.value, text)
                },
                R.string.onboarding_name_form_last_name_placeholder
                     )
        Spacer(Modifier.height(Dimens.defaultPadding))
        // Hides the keyboard only after the confirm callback returns; the safe call skips this
        // when there is no controller.
        ToggleButton(
                modifier = Modifier.testTag("confirmNameButton"),
                onClick = {
                    onConfirmNameClick()
                    keyboardController?.hide()
                },
                text = stringResource(R.string.profile_edit_name_form_confirm_button),
                enabled = isFormValid.value
                    )
        // Takes all remaining height, pushing the snackbar host to the bottom of the screen.
        Spacer(Modifier.weight(1f))
        // Shows whatever message the caller posts to snackBarErrorState, with any action placed on
        // its own line.
        SnackbarHost(snackBarErrorState, snackbar = { data -> Snackbar(data, actionOnNewLine = true) })
    }
}

/**
 * Trims before checking, so whitespace-only names count as empty: (" Ann ", "Lee") is valid,
 * ("Ann", "\t") is not.
 */
fun isNameValid(firstName: String, lastName: String): Boolean =
        firstName.trim().isNotEmpty() && lastName.trim().isNotEmpty()
