package com.brilario.analytics.generated.instances

/** The taps callers reach under TapEvent. */
object TapEvent {
    class RegisterProfessional : TapAnalyticsEvent.Tap("surgeries_carousel_page", "register_professional_button", null)
}
