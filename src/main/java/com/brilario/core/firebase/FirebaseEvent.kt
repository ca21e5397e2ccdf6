package com.brilario.core.firebase

import java.util.Locale

/**
 * Analytics event names, each of which also has a lowercase value form.
 */
enum class FirebaseEvent {
    CREATE_ACCOUNT,
    LOGIN,
    DEEPLINK,
    OPEN_SIMULATION,
    DEEPLINK_SIMULATION,
    PUSH_NOTIFICATION_SIMULATION,
    OPEN_VIDEO,
    DEEPLINK_VIDEO,
    PUSH_NOTIFICATION_VIDEO;

    /**
     * Lowercases using the device locale, so OPEN_VIDEO becomes "open_video", but a Turkish locale
     * turns the "I" in LOGIN into a dotless ı.
     */
    val value = this.name.lowercase(Locale.getDefault())
}
