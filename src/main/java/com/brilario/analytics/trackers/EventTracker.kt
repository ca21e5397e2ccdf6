package com.brilario.analytics.trackers

import com.brilario.analytics.generated.instances.TrackedEvent
import com.brilario.analytics.user.AnalyticsUser

/**
 * Common contract for analytics backends; each implementation forwards events, user details and
 * A-B buckets to its own SDK.
 */
interface EventTracker {
    /**
     * Tracks an event to the third party SDK.
     * @param event an [TrackedEvent].
     */
    fun track(event: TrackedEvent)

    /**
     * Send the user details to the third party SDK.
     * @param user a [com.brilario.analytics.user.AnalyticsUser].
     */
    fun identifyUser(user: AnalyticsUser): Boolean

    /**
     * Set the A-B user buckets
     * @param bucketData a map of buckets, where map.key = bucket name, and map.value = bucket value
     */
    fun setBuckets(bucketData: Map<String, String>)
}
