/*
 * Display contract for the profile screen: both error handlers call only showErrorState, while the
 * other members cover loading, profile, empty, message, dialog, retry and timestamp display.
 */
package com.brilario.profile

import com.brilario.profile.model.ProfileViewModel

interface ProfileView {
    fun showProfile(profile: ProfileViewModel)
    fun hideLoading()
    fun showEmptyState()
    fun showUpdatedProfile(profile: ProfileViewModel)
    fun showSavedProfile(profile: ProfileViewModel)
    fun showMessage(title: String, message: String)
    fun onRetry()
    fun showTimestamp(timestamp: Long)
    fun showLoading()
    fun showErrorState()
    fun showDialog(string: String, msgError: String)
}
