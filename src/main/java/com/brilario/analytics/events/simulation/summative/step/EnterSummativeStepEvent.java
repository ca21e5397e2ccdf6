/*
 * Immutable analytics event recording entry into a summative step; it carries the procedure,
 * phase, objective and step identifiers with their order values, and flattens them into a string
 * map under snake_case keys.
 */
package com.brilario.analytics.events.simulation.summative.step;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class EnterSummativeStepEvent implements IAnalyticsEvent {

    final EventType type = EventType.ENTER_SUMMATIVE_STEP;
    final String procedureId;
    final String phaseId;
    final String objectiveId;
    final String objectiveOrder;
    final String stepId;
    final String stepOrder;

    public EnterSummativeStepEvent(String procedureId, String phaseId, String objectiveId,
                                   String objectiveOrder, String stepId, String stepOrder) {
        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.objectiveId = objectiveId;
        this.objectiveOrder = objectiveOrder;
        this.stepId = stepId;
        this.stepOrder = stepOrder;
    }

    @Override
    public EventType getType() {
        return type;
    }

    @Override
    public Map<String, String> getProperties() {
        // Builds a new map on each call through an anonymous HashMap subclass whose initializer
        // fills it; null identifiers are stored as null values rather than skipped.
        return new HashMap<String, String>() {{
            put("type", type.toString());
            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            put("objective_id", objectiveId);
            put("objective_order", objectiveOrder);
            put("step_id", stepId);
            put("step_order", stepOrder);
        }};
    }
}
