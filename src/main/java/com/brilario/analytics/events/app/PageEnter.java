/*
 * Records entry to a page as an analytics event. The page name is fixed at construction, and
 * getProperties pairs it with the PAGE_ENTER type.
 */
package com.brilario.analytics.events.app;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;
import com.brilario.analytics.events.app.resources.PageNames;

import java.util.HashMap;
import java.util.Map;

/**
 * A <code>PageEnter</code> class.
 */

public final class PageEnter implements IAnalyticsEvent {

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // Builds a fresh map on each call, with page_name taken from the enum's toString.
        return new HashMap<String, String>() {
            {
                put("type", type.toString());
                // A null pageName makes this call throw NullPointerException.
                put("page_name", pageName.toString());
            }
        };
    }

    public PageEnter(final PageNames pageName) {
        this.pageName = pageName;
    }

    final EventType type = EventType.PAGE_ENTER;
    final PageNames pageName;
}
