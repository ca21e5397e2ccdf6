/*
 * Contract between the debug screen, which shows messages and progress, and its presenter's
 * user-action callbacks.
 */
package com.brilario.profile.debug

interface DebugView {
    fun showMessage(message: String)
    fun showLoading()

    interface DebugViewCallbacks {
        fun clearAssetCache()
        fun clearLibraryCache()
        fun clearBffCache()
        fun clearUserCache()
        fun toggleStudioMode()
        fun isStudioModeEnabled(): Boolean
        fun clearAllPreferences()
        fun clearResumeData()
        fun clearNetworkCache()
    }
}
