/*
 * Base for the Bff view holders: each subclass fills its views in bind, and click handlers call
 * trackAnalytics to report the tap before they act on it.
 */
package com.brilario.bff.ui.viewholder

import android.view.View
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.recyclerview.adapter.AdapterViewHolder
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.HasAnalytics

abstract class BaseBffViewHolder(view: View) : AdapterViewHolder(view) {

    abstract fun bind(bffData: BffWidget)

    /**
     * Sends nothing unless the widget implements HasAnalytics and its analytics is non-null; each
     * null page name, element name or value is sent as DEFAULT_VALUE.
     */
    fun trackAnalytics(bffData: BffWidget) {
        if (bffData is HasAnalytics) {
            bffData.analytics?.let {
                androidx.activity.Analytics.track(
                    TapAnalyticsEvent.ElementTapped(
                        it.pageName ?: DEFAULT_VALUE,
                        it.uiElementName ?: DEFAULT_VALUE,
                        it.uiElementValue ?: DEFAULT_VALUE
                    )
                )
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = "missing"
    }
}
