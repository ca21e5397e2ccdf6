package com.brilario.analytics.generated.instances

/**
 * Property names of the generated events, grouped by the event that defines them.
 */
object GeneratedEvents {

    class ProfessionStatusEvent {
        /**
         * The property under which an event carries the user's profession status, as
         * OnboardingCompleteEvent does.
         */
        val locationString: String = "profession_status"
    }
}
