package androidx.activity

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.generated.instances.TrackedEvent

/**
 * Analytics facade. An instance holds nothing: DataComponentImpl takes one as a module argument.
 * Screens and presenters report events through [track].
 */
class Analytics {

    companion object {
        /**
         * Hands the event to AnalyticsManager, which passes it to the registered trackers named in
         * its tags.
         */
        @JvmStatic
        fun track(event: TrackedEvent) {
            AnalyticsManager.track(event)
        }

        /**
         * The share of [count] in [total] as a whole percentage, rounded down; 0 when [total] is 0.
         */
        @JvmStatic
        fun percent(count: Int, total: Int): Int = if (total == 0) 0 else count * 100 / total
    }
}
