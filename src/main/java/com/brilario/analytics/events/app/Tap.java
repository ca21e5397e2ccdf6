/*
 * Implements IAnalyticsEvent for a single tap. The constructor stores the page, element and value,
 * the type is fixed to TAP, and getProperties turns the four values into a string map.
 */
package com.brilario.analytics.events.app;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;
import com.brilario.analytics.events.app.resources.PageNames;
import com.brilario.analytics.events.app.resources.UiElementNames;

import java.util.HashMap;
import java.util.Map;

/**
 * A tap on a named element of a page.
 */
public final class Tap implements IAnalyticsEvent {

    @Override
    public final EventType getType() {
        return type;
    }

    /**
     * The two enum fields must be non-null, because their toString is called.
     */
    @Override
    public final Map<String, String> getProperties() {
        // Anonymous HashMap subclass filled in its initializer. Each call returns a new map, so a
        // caller's changes never reach the event.
        return new HashMap<String, String>() {
            {
                put("type", type.toString());
                put("page_name", pageName.toString());
                put("ui_element_name", uiElementName.toString());
                // The value goes in as given, and HashMap accepts null, so a null value is stored
                // under ui_element_value.
                put("ui_element_value", uiElementValue);
            }
        };
    }

    public Tap(
            final PageNames pageName,
            final UiElementNames uiElementName,
            final String uiElementValue
    ) {
        this.pageName = pageName;
        this.uiElementName = uiElementName;
        this.uiElementValue = uiElementValue;
    }

    /**
     * Field initializers run before the constructor body, so type is set before anything can call
     * getProperties.
     */
    final EventType type = EventType.TAP;
    final PageNames pageName;
    final UiElementNames uiElementName;
    final String uiElementValue;
}
