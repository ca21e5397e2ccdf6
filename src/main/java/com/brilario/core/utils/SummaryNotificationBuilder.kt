package com.brilario.core.utils

import androidx.core.app.NotificationCompat

/**
 * Makes the group's summary notification; tapping it opens the app with no deep link.
 */
class SummaryNotificationBuilder(
    val deepLinkResolver: NotificationHelper
) : (NotificationCompat.Builder) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder) {
        builder.setStyle(NotificationCompat.InboxStyle())
        builder.setContentIntent(deepLinkResolver.createContentIntent(null))
        builder.setGroupSummary(true)
    }
}
