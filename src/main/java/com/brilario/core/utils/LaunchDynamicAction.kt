/*
 * No-argument callable that, when invoked, passes its FragmentActivity to
 * DynamicAppLauncher.launchDynamicApp.
 */
package com.brilario.core.utils

import androidx.fragment.app.FragmentActivity

class LaunchDynamicAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        DynamicAppLauncher.launchDynamicApp(activity)
    }
}
