package com.brilario.analytics.generated.instances

/**
 * The button taps callers reach under ButtonTapEvents. Each event reports what the event it names reports.
 */
object ButtonTapEvents {
    class ConfirmName : TapAnalyticsEvent.Tap("edit_name_page", "confirm_name_button", "confirm")
}
