package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import com.brilario.core.utils.isValidEmail
import com.brilario.domain.video.model.AccountMember

/**
 * Lambda for handling search submit in the search bar.
 * Hands a valid e-mail query on as a new member and clears the query.
 * @param searchQuery The current search query.
 * @param isEnabled Whether external sharing is allowed.
 * @param isExpanded Whether external sharing is enabled.
 * @param onUserSelected Callback for when a user is selected.
 */
class SearchSubmitLambda(
    private val searchQuery: MutableState<String>,
    private val isEnabled: Boolean,
    private val isExpanded: Boolean,
    private val onUserSelected: (AccountMember) -> Unit,
) : (KeyboardActionScope) -> Unit {
    /**
     * Done does nothing unless the query is a valid e-mail and both flags are true. Otherwise the
     * query is kept as typed.
     */
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        if (searchQuery.value.isValidEmail() && isEnabled && isExpanded) {
            // Only the e-mail slot is filled. The query is cleared after the callback, so a later
            // read still sees the address.
            onUserSelected(AccountMember("", searchQuery.value, "", "", "", true))
            searchQuery.value = ""
        }
    }
}
