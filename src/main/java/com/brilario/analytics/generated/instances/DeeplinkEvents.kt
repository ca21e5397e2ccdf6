package com.brilario.analytics.generated.instances

/**
 * The deep link arrival callers reach under DeeplinkEvents. Each event reports what the event it names reports.
 */
object DeeplinkEvents {
    class ArrivedViaDeeplinkEvent(uiElementValue: String?) :
        TrackedEvent by com.brilario.analytics.generated.instances.ArrivedViaDeeplinkEvent.DeeplinkArrivedEvent(uiElementValue)
}
