/*
 * Applies the same flow to the product updates checkbox. LOADING is set before the opposite value
 * is saved, and a LOADING or ERROR status makes a tap do nothing.
 */
package com.brilario.profile.notifications.viewmodel

import com.brilario.core.compose.CheckState.CHECKED
import com.brilario.core.compose.CheckState.LOADING
import com.brilario.core.compose.CheckState.NOT_CHECKED

internal suspend fun NotificationsViewModel.toggleUpdates() {
    val isChecked = when (state.value.updatesCheckBoxStatus) {
        CHECKED -> true
        NOT_CHECKED -> false
        else -> null
    }
    isChecked?.let { isChecked ->
        state.value = state.value.copy(updatesCheckBoxStatus = LOADING)
        saveProductUpdatesDesiredState(!isChecked)
    }
}
