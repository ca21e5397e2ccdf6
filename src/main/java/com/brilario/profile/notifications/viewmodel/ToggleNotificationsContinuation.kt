/*
 * Flips the push notifications checkbox. CHECKED or NOT_CHECKED leads to LOADING and then a save
 * of the opposite value, while LOADING or ERROR makes the call do nothing.
 */
package com.brilario.profile.notifications.viewmodel

import com.brilario.core.compose.CheckState.CHECKED
import com.brilario.core.compose.CheckState.LOADING
import com.brilario.core.compose.CheckState.NOT_CHECKED

internal suspend fun NotificationsViewModel.toggleNotifications() {
    val isChecked = when (state.value.notificationsCheckBoxStatus) {
        CHECKED -> true
        NOT_CHECKED -> false
        else -> null
    }
    isChecked?.let { isChecked ->
        state.value = state.value.copy(notificationsCheckBoxStatus = LOADING)
        saveNotificationsDesiredState(!isChecked)
    }
}
