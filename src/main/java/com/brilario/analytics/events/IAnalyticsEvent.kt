/*
 * Defines an analytics event as a type plus string key-value properties.
 */
package com.brilario.analytics.events

interface IAnalyticsEvent {

    val properties: Map<String, String>

    val type: EventType
}
