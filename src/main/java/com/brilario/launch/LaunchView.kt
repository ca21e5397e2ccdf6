package com.brilario.launch

import com.brilario.domain.user.UserModel
import org.json.JSONObject

/**
 * View driven by [LaunchPresenter].
 */
interface LaunchView {
    /**
     * The view must invoke the callback once the link is known; until then prepareDeepLink waits
     * up to its timeout.
     */
    fun setDeepLinkCallback(deepLinkCallback: DeepLinkListener)

    /**
     * Receives the cached user before the next screen is opened
     */
    fun showUser(user: UserModel)

    /**
     * Receives "" when no link arrived or waiting failed.
     */
    fun showDeepLink(deepLink: String)

    fun close()

    interface LaunchListener {
        fun buildDeepLink(referringParams: JSONObject): String
        fun openDeepLink(deepLink: String, skipUpgradeCheck: Boolean)
        fun navigateNext(skipUpgradeCheck: Boolean)
        fun handleDeepLink(deepLink: String, skipUpgradeCheck: Boolean)
        fun prepareDeepLink()
    }
}
