package com.brilario.launch

import androidx.appcompat.app.AppCompatActivity

/**
 * Activity reference for LaunchPresenter. It may be null.
 */
class LaunchPresenterHolder(val activityContext: AppCompatActivity?) {
    /**
     * The activity LaunchPresenter navigates from; throws if none was given.
     */
    val activity: AppCompatActivity
        get() = checkNotNull(activityContext)
}
