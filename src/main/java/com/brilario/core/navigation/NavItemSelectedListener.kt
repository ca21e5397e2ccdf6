/*
 * Turns bottom-bar taps into activity launches. Reselecting the current item does nothing. Any
 * other id maps to a Destination, and unknown ids fall back to HOME.
 */
package com.brilario.core.navigation

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.brilario.R
import timber.log.Timber

class NavItemSelectedListener(
    private val activity: BaseBottomNavActivity
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == activity.getCurrentItemId()) {
            Timber.d("ignoring interaction on current item ${menuItem.itemId}")
            // Returning true keeps the item shown as selected.
            return true
        }
        val destination = when (menuItem.itemId) {
            R.id.bottom_navigation_action_library -> Destination.LIBRARY
            R.id.bottom_navigation_action_surgeries_bff -> Destination.SURGERIES_BFF
            R.id.bottom_navigation_action_profile -> Destination.PROFILE
            else -> Destination.HOME
        }
        // REORDER_TO_FRONT brings an existing instance of the target forward instead of stacking a
        // new one.
        activity.navigate(
            navigationClass = destination,
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        )
        return true
    }
}
