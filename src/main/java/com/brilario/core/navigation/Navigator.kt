package com.brilario.core.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import timber.log.Timber

/**
 * The navigator uses class names with full path to start the intent
 * use [Destination] to define the component
 */
fun Activity.navigate(
    navigationClass: Destination,
    bundle: Bundle? = null,
    requestCode: Int? = null,
    flags: Int? = null
) {
    try {
        // className must be fully qualified. A wrong name is caught below and only logged, and no
        // screen opens.
        val intent = Intent(this, Class.forName(navigationClass.className)).apply {
            bundle?.let {
                putExtras(it)
            }
            // Destination extras go in after the caller's bundle, so they win on duplicate keys.
            navigationClass.extras?.let {
                putExtras(it)
            }
        }
        flags?.let { flagsValue ->
            intent.addFlags(flagsValue)
        }
        if (requestCode == null) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, requestCode)
        }
        // Passing 0 for both disables the transition animation.
        overridePendingTransition(0, 0)

    } catch (ex: ClassNotFoundException) {
        Timber.e(ex, "Wrong package or class name while trying to navigate")
    }
}

/**
 * [navigate] under the name that Java-style callers use: `Navigator.navigate(activity, destination)`.
 */
object Navigator {
    fun navigate(
        activity: Activity,
        navigationClass: Destination,
        bundle: Bundle? = null,
        requestCode: Int? = null,
        flags: Int? = null
    ) = activity.navigate(navigationClass, bundle, requestCode, flags)
}
