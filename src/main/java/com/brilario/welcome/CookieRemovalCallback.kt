package com.brilario.welcome

import android.webkit.ValueCallback

/**
 * Completion callback of CookieManager.removeAllCookies on the IAM web screens. Whether any cookie
 * was removed changes nothing, so the value is ignored.
 */
class CookieRemovalCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(removed: Boolean?) {
        // The received value is not used.
    }
}
