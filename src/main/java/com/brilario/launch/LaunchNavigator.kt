package com.brilario.launch

import androidx.appcompat.app.AppCompatActivity
import com.brilario.home.ui.HomeActivity

/**
 * Navigation out of the sign-up and launch flow, from [activity].
 */
class LaunchNavigator(val activity: AppCompatActivity) {

    /**
     * Opens home as the only activity of a new task, so Back does not return to sign-up.
     */
    fun navigateToHome() {
        HomeActivity.HomeActivityLauncher.launch(activity)
    }
}
