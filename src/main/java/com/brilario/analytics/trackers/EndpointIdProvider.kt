/*
 * Declares a source for the endpoint identifier, which PinpointTracker supplies.
 */
package com.brilario.analytics.trackers

interface EndpointIdProvider {
    fun getEndpointId(): String
}
