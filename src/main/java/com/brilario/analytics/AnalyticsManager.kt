package com.brilario.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brilario.analytics.events.IAnalyticsEvent
import com.brilario.analytics.generated.instances.TrackedEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.preferences.PreferenceStore
import com.brilario.analytics.trackers.EndpointIdProvider
import com.brilario.analytics.trackers.EventTracker
import com.brilario.analytics.user.AnalyticsUser
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.core.firebase.EventLogger
import java.util.EnumMap

/**
 * Simple static tracker that propagates all tracking events to the trackers it knows about
 */
object AnalyticsManager : LifecycleObserver {

    /**
     * The manager itself, for callers that reach it through an instance.
     */
    val instance: AnalyticsManager
        get() = this

    /**
     * Only used to count "enter_learn" events. While it is null, that count is skipped.
     */
    var preferences: PreferenceStore? = null

    /**
     * An event reaches only the trackers registered here whose type appears in its tags (its
     * destinations).
     */
    val trackers = EnumMap<TrackerType, EventTracker>(TrackerType::class.java)

    private var pendingUser: AnalyticsUser? = null

    private var currentPageName: String = ""

    fun track(event: TrackedEvent) {
        // Cleared before the retry so identifyUser can store the user again if a tracker still
        // refuses.
        pendingUser?.let { pendingUser = null; identifyUser(it) }

        if (event is AnalyticsEvents) {
            // A screen event with the same page name as the last one is dropped entirely, so no
            // tracker sees it. Re-entering the same page is therefore logged once.
            if (event.properties["page_name"] == currentPageName) {
                return
            } else {
                currentPageName = event.properties["page_name"].toStringOrEmpty()

                val pageName = event.pageName ?: ""
                EventLogger.crashlytics?.setCustomKey("PageName", pageName)
                EventLogger.crashlytics?.log("Entered : ${event.pageName}")
                event.procedureId?.let {
                    EventLogger.crashlytics?.log("Procedure id : $it")
                }

                EventLogger.embrace.logBreadcrumb(event.type)
                event.properties.forEach { property ->
                    EventLogger.embrace.logBreadcrumb("${property.key}: ${property.value}")
                }
            }
        }

        val trackerTypes = event.tags

        // Takes the first tracker, in destination order, that supplies an endpoint id.
        // Destinations with no TrackerType, such as "answers", map to null and are skipped.
        val endpointIdProvider =
            trackerTypes.map {
                TrackerType.fromText(it)?.run { trackers[TrackerType.fromText(it)] }
            }
                .filterIsInstance<EndpointIdProvider>()
                .firstOrNull()

        // Empty when no destination tracker provides an id.
        val sessionId = endpointIdProvider?.getEndpointId() ?: ""

        trackerTypes.forEach { tag ->
            val wrappedEvent = if (event is AnalyticsEvents) {
                SessionEventWrapper(event, sessionId)
            } else {
                event
            }

            trackers[TrackerType.fromText(tag)]?.track(wrappedEvent)
        }

        // Counted after the trackers run, and only while preferences is set.
        if (event.type == "enter_learn") {
            preferences?.prefs?.let {
                val currentCount = it.getInt("learn_count", 0)
                it.edit().putInt("learn_count", currentCount + 1).apply()
            }
        }
    }

    /**
     * Sends an older typed event (tap, page enter...) through [track], under its type's text and
     * to the default destinations.
     */
    fun log(event: IAnalyticsEvent) {
        track(LoggedEvent(event.type.toString(), event.properties, AnalyticsEvents.DEFAULT_DESTINATIONS))
    }

    private class LoggedEvent(
        override val type: String,
        override val properties: Map<String, Any>,
        override val tags: List<String>,
    ) : TrackedEvent

    fun updateBuckets(buckets: Map<String, String>) {
        trackers.forEach { it.value.setBuckets(buckets) }
    }

    fun identifyUser(user: AnalyticsUser, logCrashesAndAnalytics: Boolean = false) {
        trackers.forEach {
            // After a refusal the loop still goes on to the remaining trackers. The Embrace user
            // identifier below is always set.
            if (!it.value.identifyUser(user)) {
                // If this user cannot identify on its tracker then save this user to try again in the next track event.
                pendingUser = user
                return@forEach
            }
        }
        EventLogger.embrace.setUserIdentifier(user.id)
    }

    /**
     * Called when the application enters foreground and call onForeground on subscribed trackers
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onBecameForeground() {
        trackers.values.filterIsInstance<TrackerLifecycleListener>().forEach { it.onForeground() }
    }


    /**
     * Called when the application becomes background and call onBackground on subscribed trackers
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBecameBackground() {
        trackers.values.filterIsInstance<TrackerLifecycleListener>().forEach { it.onBackground() }
    }

}
