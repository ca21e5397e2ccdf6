/*
 * Fills a notification builder from a string map: the title and body keys go in directly, a
 * big-text style is set, and the deep-link value becomes the tap intent through the
 * NotificationHelper.
 */
package com.brilario.core.utils

import androidx.core.app.NotificationCompat

class PinpointNotificationConfigurer(
    val data: Map<String, String>,
    val deepLinkResolver: NotificationHelper
) : (NotificationCompat.Builder) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder) {
        builder.setContentTitle(data["pinpoint.notification.title"])
        builder.setContentText(data["pinpoint.notification.body"])
        val largeIcon = NotificationCompat.BigTextStyle()
        builder.setStyle(largeIcon)
        builder.setContentIntent(
            deepLinkResolver.createContentIntent(data["pinpoint.deeplink"]))
    }
}
