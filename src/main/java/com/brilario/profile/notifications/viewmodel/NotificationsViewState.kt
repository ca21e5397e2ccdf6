/*
 * Immutable screen state. Both checkboxes start LOADING and change only through copy on the view
 * model's flow; the three Int fields are string resource ids with fixed defaults.
 */
package com.brilario.profile.notifications.viewmodel

import com.brilario.R
import com.brilario.core.compose.CheckState
import com.brilario.core.compose.CheckState.LOADING

internal data class NotificationsViewState(
    val updatesCheckBoxStatus: CheckState = LOADING,
    val notificationsCheckBoxStatus: CheckState = LOADING,
    val notificationsMessage: Int = R.string.push_notifications_check_description,
    val productUpdatesMessage: Int = R.string.settings_page_marketing_message_format,
    val eulaLink: Int = R.string.create_account_adult_checkbox_info_clickable
)
