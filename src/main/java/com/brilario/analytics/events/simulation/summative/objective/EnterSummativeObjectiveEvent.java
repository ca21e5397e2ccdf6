/*
 * Marks entry into an objective within a summative assessment as an immutable analytics event. It
 * holds only the procedure, phase and objective identifiers and the objective's order string, with
 * no step fields. The constructor fixes the type to ENTER_SUMMATIVE_OBJECTIVE. getProperties
 * returns these values, plus the type, as a new five-entry string map.
 */
package com.brilario.analytics.events.simulation.summative.objective;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class EnterSummativeObjectiveEvent implements IAnalyticsEvent {
    final EventType type;

    final String procedureId;
    final String phaseId;
    final String objectiveId;
    final String objectiveOrder;

    public EnterSummativeObjectiveEvent(
            String procedureId,
            String phaseId,
            String objectiveId,
            String objectiveOrder
    ) {
        // The event type is fixed here, so the four arguments are the only variable data.
        this.type = EventType.ENTER_SUMMATIVE_OBJECTIVE;

        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.objectiveId = objectiveId;
        this.objectiveOrder = objectiveOrder;
    }

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // A new anonymous HashMap is built per call, so a caller's changes are not visible to
        // later calls.
        return new HashMap<String, String>() {{
            put("type", type.toString());

            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            // Strings are stored as passed, so null ids appear as null values under their keys.
            put("objective_id", objectiveId);
            put("objective_order", objectiveOrder);
        }};
    }
}
