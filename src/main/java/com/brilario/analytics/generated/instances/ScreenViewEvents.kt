package com.brilario.analytics.generated.instances

/**
 * The screens callers reach under ScreenViewEvents. Each event reports what the event it names reports.
 */
object ScreenViewEvents {
    class CreateAccountScreenView : AnalyticsEvents.Screen("create_account_page")
    class EditName : AnalyticsEvents.Screen("edit_name_page")
}
