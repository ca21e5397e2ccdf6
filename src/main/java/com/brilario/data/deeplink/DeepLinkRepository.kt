package com.brilario.data.deeplink

import android.net.Uri
import com.brilario.data.sharedpreferences.PreferencesStore

/**
 * Reads the invitation carried by the deep link that DeepLinkHandler stored under "deep_link".
 */
class DeepLinkRepository(private val preferencesStore: PreferencesStore) {

    /** An invitation's type and token, as the deep link carried them. */
    data class Invitation(val type: String?, val token: String?)

    /** hasInvitation is true only when the stored link carries an invitation token. */
    data class DeepLinkData(val hasInvitation: Boolean, val invitation: Invitation?)

    fun getDeepLinkData(): DeepLinkData {
        val link = preferencesStore.prefs.getString("deep_link", null)
        // Only hierarchical links have a query to read.
        val uri = link?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }?.takeIf { it.isHierarchical }
        val invitation = uri?.getQueryParameter(KEY_INVITATION_TOKEN)?.let {
            Invitation(uri.getQueryParameter(KEY_INVITATION_TYPE), it)
        }
        return DeepLinkData(invitation != null, invitation)
    }

    companion object {
        const val KEY_INVITATION_TYPE = "invitation_type"
        const val KEY_INVITATION_TOKEN = "invitation_token"
    }
}
