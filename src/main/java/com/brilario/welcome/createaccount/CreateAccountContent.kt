/*
 * Renders the CreateAccountUiState collected from the view model's StateFlow and writes typing
 * straight back into that flow with update. Typing in a field also clears that field's invalid
 * flag, so an error shown after a failed sign-up disappears as soon as the user edits the field.
 * Validation itself happens only when the button sends SignUpClick to onAction.
 */
package com.brilario.welcome.createaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.brilario.R
import com.brilario.welcome.createaccount.viewmodel.CreateAccountAction
import com.brilario.welcome.createaccount.viewmodel.CreateAccountViewModel
import kotlinx.coroutines.flow.update

/** The IAM create-account form: email, password (each with its error) and the sign-up button. */
@Composable
fun CreateAccountContent(viewModel: CreateAccountViewModel) {
    // collectAsState recomposes on every new state value. The field text lives only in the view
    // model's flow, not in local state.
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(
            value = state.email,
            onValueChange = { email -> viewModel.uiState.update { it.copy(email = email, isEmailInvalid = false) } },
            label = { Text(stringResource(R.string.sign_in_email_hint)) },
            isError = state.isEmailInvalid,
            singleLine = true,
            modifier = Modifier.fillMaxWidth().testTag("createAccountEmail"),
        )
        // The message shows only while the flag that signUp set holds; the next keystroke in the
        // email field resets it.
        if (state.isEmailInvalid) {
            Text(stringResource(R.string.create_account_page_email_field_invalid), Modifier.testTag("createAccountEmailError"),
                color = MaterialTheme.colors.error)
        }
        OutlinedTextField(
            value = state.password,
            onValueChange = { password -> viewModel.uiState.update { it.copy(password = password, isPasswordInvalid = false) } },
            label = { Text(stringResource(R.string.create_account_page_password_hint)) },
            isError = state.isPasswordInvalid,
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth().testTag("createAccountPassword"),
        )
        // Works like the email error: signUp sets the flag and typing a password clears it.
        if (state.isPasswordInvalid) {
            Text(stringResource(R.string.create_account_page_password_field_invalid), Modifier.testTag("createAccountPasswordError"),
                color = MaterialTheme.colors.error)
        }
        // Each field, error and button carries a test tag so UI tests can find it. The click only
        // forwards the action; all checks run in the view model.
        Button(
            onClick = { viewModel.onAction(CreateAccountAction.SignUpClick) },
            modifier = Modifier.fillMaxWidth().testTag("createAccountSignUp"),
        ) {
            Text(stringResource(R.string.welcome_page_create_account_button))
        }
    }
}
