/*
 * Immutable screen state holding the accounts the settings pager displays.
 */
package com.brilario.profile.automaticshare.list

import com.brilario.domain.user.UserAccountModel

internal data class AutomaticSharingViewState(
    val accountList: List<UserAccountModel>
)
