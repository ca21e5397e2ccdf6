/*
 * Records a tap on a procedure-related UI element as an analytics event. The constructor fixes the
 * page, the element and three free-form strings, and getProperties flattens them with the
 * TAP_PROCEDURE type into one string map.
 */
package com.brilario.analytics.events.app;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;
import com.brilario.analytics.events.app.resources.PageNames;
import com.brilario.analytics.events.app.resources.UiElementNames;

import java.util.HashMap;
import java.util.Map;

/**
 * A <code>TapProcedure</code> class.
 */

public final class TapProcedure implements IAnalyticsEvent {

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // The two enum fields go through toString and must be non-null, while the three strings
        // are stored as given, so a null one becomes a null value in the HashMap.
        return new HashMap<String, String>() {
            {
                put("type", type.toString());
                put("page_name", pageName.toString());
                put("ui_element_name", uiElementName.toString());
                // Stored verbatim; the code does no formatting or checking of this value or the
                // two codes below.
                put("ui_element_value", uiElementValue);
                put("procedure_code", procedureCode);
                put("phase_code", phaseCode);
            }
        };
    }

    public TapProcedure(
            final PageNames pageName,
            final UiElementNames uiElementName,
            final String uiElementValue,
            final String procedureCode,
            final String phaseCode
    ) {
        this.pageName = pageName;
        this.uiElementName = uiElementName;
        this.uiElementValue = uiElementValue;
        this.procedureCode = procedureCode;
        this.phaseCode = phaseCode;
    }

    final EventType type = EventType.TAP_PROCEDURE;
    final PageNames pageName;
    final UiElementNames uiElementName;
    final String uiElementValue;
    final String procedureCode;
    final String phaseCode;
}
