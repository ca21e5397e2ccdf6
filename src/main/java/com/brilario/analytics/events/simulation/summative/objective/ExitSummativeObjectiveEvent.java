/*
 * Marks the exit from an objective within a summative assessment as an immutable analytics event.
 * It repeats the identifiers of the enter-objective event and adds a duration. The constructor
 * fixes the type to EXIT_SUMMATIVE_OBJECTIVE and stores the arguments unchanged. getProperties
 * renders all fields as strings in a freshly built six-entry map.
 */
package com.brilario.analytics.events.simulation.summative.objective;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class ExitSummativeObjectiveEvent implements IAnalyticsEvent {
    final EventType type;

    final String procedureId;
    final String phaseId;
    final String objectiveId;
    final String objectiveOrder;
    /**
     * The primitive long always has a value, so the duration entry is never null.
     */
    final long duration;

    public ExitSummativeObjectiveEvent(
            String procedureId,
            String phaseId,
            String objectiveId,
            String objectiveOrder,
            long duration
    ) {
        // The type is hard-wired, keeping it consistent with the class.
        this.type = EventType.EXIT_SUMMATIVE_OBJECTIVE;

        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.objectiveId = objectiveId;
        this.objectiveOrder = objectiveOrder;
        this.duration = duration;
    }

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // The anonymous HashMap subclass fills itself during construction and is new on every
        // call.
        return new HashMap<String, String>() {{
            put("type", type.toString());

            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            put("objective_id", objectiveId);
            put("objective_order", objectiveOrder);
            // String.valueOf(long) gives plain decimal text, for example 2500 becomes "2500".
            put("duration", String.valueOf(duration));
        }};
    }
}
