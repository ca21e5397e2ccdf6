/*
 * Marks entry to a learn objective as an analytics event. Procedure, phase and objective
 * identifiers plus the objective's order are fixed at construction, then returned by getProperties
 * with the ENTER_LEARN_OBJECTIVE type.
 */
package com.brilario.analytics.events.simulation.learn.objective;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A <code>EnterLearnObjectiveEvent</code> class.
 */

public final class EnterLearnObjectiveEvent implements IAnalyticsEvent {

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // Builds a fresh map on each call; every value except type is the constructor's string as
        // given, so nulls are stored as null values.
        return new HashMap<String, String>() {
            {
                put("type", type.toString());
                put("procedure_id", procedureId);
                put("phase_id", phaseId);
                put("objective_id", objectiveId);
                // The order is kept as a string, so no numeric parsing or range check happens
                // here.
                put("objective_order", objectiveOrder);
            }
        };
    }

    public EnterLearnObjectiveEvent(
            final String procedureId,
            final String phaseId,
            final String objectiveId,
            final String objectiveOrder
    ) {
        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.objectiveId = objectiveId;
        this.objectiveOrder = objectiveOrder;
    }

    final EventType type = EventType.ENTER_LEARN_OBJECTIVE;
    final String procedureId;
    final String phaseId;
    final String objectiveId;
    final String objectiveOrder;
}
