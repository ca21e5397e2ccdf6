package com.brilario.analytics.generated.instances

/** The screens callers reach under ScreenEvent. */
object ScreenEvent {
    class SurgeriesCarousel : AnalyticsEvents.Screen("surgeries_carousel_page")
    class ScreenViewed(pageName: String?) : AnalyticsEvents.Screen(pageName)
}
