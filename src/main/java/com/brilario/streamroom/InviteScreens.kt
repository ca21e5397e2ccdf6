/*
 * Compose screens for inviting someone to an account and for listing who already has access. Each
 * screen gets its view model from the activity's ViewModelProvider with the activity's factory. It
 * reads the view model's dataSource flows through collectAsState, so the UI redraws whenever a
 * flow changes. Both screens draw their member list with the private Members function.
 */
package com.brilario.streamroom

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.brilario.R
import com.brilario.data.streamroom.model.gson.AccountMember
import com.brilario.invite.InviteViewModel
import com.brilario.invite.PeopleWithAccessViewModel

/** An e-mail field and an invite button with the refusal or the address invited, above the people who already have access. */
@Composable
fun InviteScreen(activity: InviteActivity) {
    // A provider keyed on the activity returns the same view model on every recomposition instead
    // of building a new one.
    val viewModel = ViewModelProvider(activity, activity.factory)[InviteViewModel::class.java]
    val email = viewModel.dataSource.email.collectAsState()
    Column {
        // Each keystroke is written into the email flow, which flows back into the field through
        // collectAsState.
        TextField(email.value, { viewModel.dataSource.email.value = it }, Modifier.testTag("email"),
            label = { Text(stringResource(R.string.invite_email_hint)) })
        Button({ viewModel.invite() }, Modifier.testTag("invite")) { Text(stringResource(R.string.invite_send)) }
        // Below the button comes the refusal text if there is one, else the invite_sent string
        // formatted with the invited address, else nothing.
        val invited = viewModel.dataSource.invited.collectAsState().value
        (viewModel.dataSource.refusal.collectAsState().value ?: invited?.let { stringResource(R.string.invite_sent, it) })?.let { Text(it) }
        Members(viewModel.dataSource.members.collectAsState().value)
    }
}

/** The people with access to the account. */
@Composable
fun PeopleWithAccessScreen(activity: PeopleWithAccessActivity) {
    val viewModel = ViewModelProvider(activity, activity.viewModelFactory)[PeopleWithAccessViewModel::class.java]
    Column {
        Text(stringResource(R.string.people_with_access_title))
        Members(viewModel.dataSource.members.collectAsState().value)
    }
}

@Composable
private fun Members(members: List<AccountMember>) {
    // Null names become empty and trim drops the outer spaces. A missing first name leaves no
    // leading space, but a missing last name still leaves two spaces between the first name and
    // the email.
    members.forEach { Text("${it.firstName.orEmpty()} ${it.lastName.orEmpty()} ${it.email}".trim()) }
}
