package com.brilario.launch

import androidx.compose.runtime.y0
import org.json.JSONObject

class BranchDeepLinkCallback(
    private val deepLinkListener: (String) -> Unit,
    private val activity: LaunchActivity,
) : io.branch.referral.c.c {
    /**
     * Calls the listener exactly once: with the built link, or with an empty string on an error,
     * missing params or no delegate.
     */
    override fun a(referringParams: JSONObject?, error: y0?) {
        if (error == null && referringParams != null) {
            val deepLink = activity.delegate?.buildDeepLink(referringParams)
            deepLinkListener.invoke(deepLink.orEmpty())
        } else {
            deepLinkListener.invoke("")
        }
    }
}
