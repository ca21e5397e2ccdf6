package com.brilario.core.utils

import androidx.core.app.p
import androidx.core.app.q

/**
 * Sets the title and body from the message data, and builds the content intent from the deep link.
 */
class PinpointNotificationConfigurer(
    val data: Map<String, String>,
    val deepLinkResolver: NotificationHelper
) : (q) -> Unit {
    /**
     * A missing title, body or deep link key yields null, which is passed on unchanged.
     */
    override fun invoke(builder: q) {
        builder.e(data["pinpoint.notification.title"])
        builder.d(data["pinpoint.notification.body"])
        val largeIcon = p()
        builder.g(largeIcon)
        builder.g =
            deepLinkResolver.createContentIntent(data["pinpoint.deeplink"])
    }
}
