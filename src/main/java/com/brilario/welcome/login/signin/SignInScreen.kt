/*
 * Draws the sign-in form from the view model's state and passes each tap and keystroke to the
 * listener without changing any state itself. Data flows one way: the listener is expected to call
 * back into SignInViewModel, and the state it changes then redraws this column. The email text,
 * the selected radio button and the error line are all read from the current SignInState.
 */
package com.brilario.welcome.login.signin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brilario.R
import com.brilario.core.api.ApiErrorCode
import com.brilario.welcome.login.signin.model.AuthMethod
import com.brilario.welcome.login.signin.model.SignInListener

/**
 * The sign-in screen: the email field, the choice between logging in and creating an account,
 * and the continue button. Every user action goes to [listener].
 */
@Composable
fun ComposeContent(viewModel: SignInViewModel, listener: SignInListener) {
    // Collecting here makes the column recompose on every state update, so each widget below shows
    // the latest SignInState.
    val state by viewModel.state.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { listener.onBackClicked() }) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
            Text(stringResource(R.string.sign_in_title), style = MaterialTheme.typography.h6)
        }
        // The field is controlled: it shows only state.email, so a keystroke appears only after
        // the listener writes it back, for example through updateEmail, which also clears any
        // shown error.
        OutlinedTextField(
            value = state.email,
            onValueChange = { listener.onEmailChanged(it) },
            label = { Text(stringResource(R.string.sign_in_email_hint)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // The two radio buttons exclude each other only through authMethod; while it is UNKNOWN,
        // the default, neither one is selected.
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButton(
                selected = state.authMethod == AuthMethod.IAM_LOGIN,
                onClick = { listener.onLoginSelected() },
            )
            Text(stringResource(R.string.login))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButton(
                selected = state.authMethod == AuthMethod.IAM_CREATE_ACCOUNT,
                onClick = { listener.onCreateAccountSelected() },
            )
            Text(stringResource(R.string.welcome_page_create_account_button))
        }
        // Shown only while state.error is non-null. NO_INTERNET gets its own message and every
        // other code falls back to the generic unknown-error text.
        state.error?.let { error ->
            Text(
                stringResource(
                    if (error == ApiErrorCode.NO_INTERNET) R.string.no_internet_connection else R.string.unknown_error
                ),
                color = MaterialTheme.colors.error,
            )
        }
        // Continue is never disabled here, even with an empty email or no method chosen, so any
        // such check has to happen in the listener.
        Button(
            onClick = { listener.onContinueClicked() },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.sign_in_continue_button))
        }
    }
}
