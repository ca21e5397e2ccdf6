package com.brilario.data.deeplink

import com.brilario.data.sharedpreferences.PreferencesStore

/**
 * Reads the invitation that a registration deep link left in the deep-link preferences.
 */
class DeepLinkRepository(private val preferencesStore: PreferencesStore) {

    /** An invitation's type and token, as the deep link carried them. */
    data class Invitation(val type: String?, val token: String?)

    /** hasInvitation is true only when an invitation token is stored. */
    data class DeepLinkData(val hasInvitation: Boolean, val invitation: Invitation?)

    fun getDeepLinkData(): DeepLinkData {
        val prefs = preferencesStore.prefs
        val token = prefs.getString(KEY_INVITATION_TOKEN, null)
        val invitation = token?.let { Invitation(prefs.getString(KEY_INVITATION_TYPE, null), it) }
        return DeepLinkData(invitation != null, invitation)
    }

    companion object {
        const val KEY_INVITATION_TYPE = "invitation_type"
        const val KEY_INVITATION_TOKEN = "invitation_token"
    }
}
