package com.brilario.invite.compose.data

import com.brilario.data.streamroom.model.gson.AccountMember
import kotlinx.coroutines.flow.MutableStateFlow

/** What the invite and people-with-access screens show and what the user typed there. */
class InviteDataSource {
    /** The account's members (the people with access), as last loaded. */
    val members = MutableStateFlow<List<AccountMember>>(emptyList())

    /** The e-mail address typed on the invite screen. */
    val email = MutableStateFlow("")

    /** The last address invited, or null before any invite went through. */
    val invited = MutableStateFlow<String?>(null)

    /** The server's message for the last invite it refused, or null once one went through. */
    val refusal = MutableStateFlow<String?>(null)
}
