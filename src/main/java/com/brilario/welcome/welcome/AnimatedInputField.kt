package com.brilario.welcome.welcome

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brilario.core.compose.Dimens
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType

class AnimatedInputField(
    val onValueChange: (String) -> Unit,
    changedFlags: Int,
    val option: EnvironmentType,
    val label: String,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // This remembered value has no key, so the state is built from label only the first time.
        // A later change to label does not reset text the user has already typed.
        // The typed text is kept locally and only reported on the keyboard's done action
        val textState = remember { mutableStateOf(label) }
        val inputModifier = Modifier
            .fillMaxWidth(0.75f)
            .padding(top = Dimens.inputTopPadding)
        val currentText = textState.value
        val fieldColors = TextFieldDefaults.textFieldColors()
        // OnDoneAction is rebuilt when either onValueChange or textState changes, so a new
        // callback is never lost behind a stale cached one.
        val doneAction = remember(onValueChange, textState) { OnDoneAction(onValueChange, textState) }
        val keyboardActions = KeyboardActions(onDone = doneAction)
        val currentOption = option
        // Keyed on option as well, so switching between COMMIT and FREETEXT builds a handler with
        // the matching filtering rule.
        val textChangeHandler = remember(currentOption, textState) { TextChangeHandler(currentOption, textState) }
        // The field shows textState, and edits only reach it through textChangeHandler, so the
        // text shown is whatever the handler accepted.
        TextField(
            value = currentText,
            onValueChange = textChangeHandler,
            modifier = inputModifier,
            label = { EnumLabelContent(currentOption)() },
            placeholder = ComposableSingletons.typeYourOwnLabel,
            trailingIcon = ClearIconButtonContent(textState),
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = fieldColors,
        )
    }
}
