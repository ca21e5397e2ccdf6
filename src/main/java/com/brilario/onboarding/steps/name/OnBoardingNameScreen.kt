/*
 * Draws the onboarding name step as one column: a back-only toolbar, a progress bar, a header,
 * first and last name fields, a confirm button and a snackbar host at the bottom. The caller owns
 * the two text states and the snackbar state, and the screen reports each edit back through the
 * change callbacks. The screen keeps its own validity flag, which is recomputed on every edit and
 * enables the confirm button only while both names have non-blank text. Confirming runs the
 * caller's handler first and then hides the soft keyboard.
 */
package com.brilario.onboarding.steps.name

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.TopAppBar
import com.brilario.core.compose.buttons.ToggleButton
import com.brilario.core.compose.user.NameFieldComponents

@Composable
fun OnBoardingNameScreen(
    progress: Float,
    @StringRes headerTextRes:Int,
    firstNameText: MutableState<String>, lastNameText: MutableState<String>,
    snackBarErrorState: SnackbarHostState,
    onFirstNameTextChange: (String) -> Unit,
    onLastNameTextChange: (String) -> Unit,
    onToolbarBackClick: () -> Unit,
    onConfirmNameClick: () -> Unit
) {

    // remember sets the flag once from the current texts; after that only the two onNameTextChange
    // lambdas below update it, so it follows edits made through these fields.
    val isNamesValid = remember {
        mutableStateOf(areNamesValid(firstNameText.value,lastNameText.value))
    }

    // This can be null, which is why the confirm click hides the keyboard through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    /**
     * Split name form in two fields first name and last name.
     *
     */
    Column(Modifier.fillMaxSize()) {
        // With titleRes null the bar shows no title, only the back icon, whose click goes to
        // onToolbarBackClick.
        TopAppBar(Modifier.testTag("ToolbarWithoutTitle"),
            titleRes = null, navigationIconRes = R.drawable.ic_back, onNavigationClick = onToolbarBackClick)
        // This is a determinate bar, so progress is read as a fraction where 0 is empty and 1 is
        // full.
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ProgressIndicator"),
            backgroundColor = ColorPalette.colorSwatch8,
            progress = progress
        )

        Spacer(modifier = Modifier.height(Dimens.topSpacing))

        NameFieldComponents.ResourceText(headerTextRes)

        Spacer(modifier = Modifier.height(Dimens.headerSpacing))

        // Validity is checked against the new text it and the last name's current state, so the
        // result does not depend on whether onFirstNameTextChange has written the state yet.
        NameFieldComponents.NameTextField(
            modifier = Modifier
                .testTag("FirstNameTextField")
                .fillMaxWidth()
                .padding(start = Dimens.contentSpacing,end = Dimens.contentSpacing)
                .background(color = ColorPalette.colorSwatch11),
            nameTextState = firstNameText,
            onNameTextChange = {
                onFirstNameTextChange(it)
                isNamesValid.value= areNamesValid(it,lastNameText.value)
            },
            hintResId = R.string.onboarding_name_form_first_name_placeholder
        )

        Spacer(modifier = Modifier.height(Dimens.contentSpacing))

        // This mirrors the first field: it checks the first name's current state against the new
        // last-name text it.
        NameFieldComponents.NameTextField(
            modifier = Modifier
                .testTag("LastNameTextField")
                .fillMaxWidth()
                .padding(start = Dimens.contentSpacing,end = Dimens.contentSpacing)
                .background(color = ColorPalette.colorSwatch11)
            ,
            nameTextState = lastNameText,
            onNameTextChange = {
                onLastNameTextChange(it)
                isNamesValid.value= areNamesValid(firstNameText.value,it)
            },
            hintResId = R.string.onboarding_name_form_last_name_placeholder
        )

        Spacer(modifier = Modifier.height(Dimens.contentSpacing))

        // The button is enabled only while isNamesValid holds, so onConfirmNameClick never runs
        // with a blank name.
        ToggleButton(
            Modifier.testTag("confirmNameButton"),
            onClick = {
                onConfirmNameClick()
                keyboardController?.hide()
            },
            text = stringResource(id = R.string.profile_edit_name_form_confirm_button),
            enabled = isNamesValid.value)

        // The weighted spacer fills the leftover height, which pushes the snackbar host to the
        // bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        SnackbarHost(hostState = snackBarErrorState, snackbar = { data ->
            Snackbar(data, actionOnNewLine = true)
        })
    }
}

/**
 * Whitespace alone does not count as a name: ("  ", "Doe") gives false, and (" Ann ", "Lee") gives
 * true.
 */
fun areNamesValid(first: String, last: String): Boolean = first.trim().isNotEmpty() && last.trim().isNotEmpty()
