package com.brilario.video.sharing.add

import com.brilario.domain.video.model.AccountMember
import com.brilario.video.sharing.SharePermission

/**
 * Contract for the add-share screen. The nested listener receives each user action, and
 * awaitChoice suspends while the message with the given string resource is shown.
 */
interface ShareAddCallback {

  suspend fun awaitChoice(messageRes: Int)

  interface ShareAddListener {
    fun onModeSelected(permission: SharePermission)

    fun onEmailChanged(email: String)

    fun onMemberAdded(member: AccountMember)

    fun onMemberRemoved(member: AccountMember)

    fun onShareWithUser(sharePermission: SharePermission, message: String)

    fun onSearch(searchParams: String)

    fun onConfirm(selectedPermission: String, message: String)

    fun onMessage(message: String)
  }
}
