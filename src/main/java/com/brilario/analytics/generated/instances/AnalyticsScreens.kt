package com.brilario.analytics.generated.instances

/**
 * The screens callers reach under AnalyticsScreens. Each event reports what the event it names reports.
 */
object AnalyticsScreens {
    class EditProfessionStatusScreen : AnalyticsEvents.Screen("profile_edit_profession_status")
    class ProfileDetailsScreen : AnalyticsEvents.Screen("profile_details_page")
    class Screen : AnalyticsEvents.Screen("automatic_share_settings_page")
}
