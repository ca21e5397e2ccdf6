/*
 * Foreground and background hooks that AnalyticsManager invokes on registered trackers
 * implementing them.
 */
package com.brilario.analytics

interface TrackerLifecycleListener {

    fun onForeground()

    fun onBackground()
}
