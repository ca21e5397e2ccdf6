/*
 * Describes leaving a learn phase as an immutable analytics event. It records the objective and
 * step where the learner stopped, whether the phase was completed and how long it lasted. Fields
 * are set once in the constructor, with the type fixed to EXIT_LEARN. getProperties renders them
 * as a fresh map of strings for the IAnalyticsEvent interface.
 */
package com.brilario.analytics.events.simulation.learn.phase;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class ExitLearnEvent implements IAnalyticsEvent {
    final EventType type;

    final String procedureId;
    final String phaseId;
    final String endObjectiveId;
    final String endObjectiveOrder;
    final String endStepId;
    final String endStepOrder;
    /**
     * completed and duration are primitives, so unlike the string fields they can never be null in
     * the output map.
     */
    final boolean completed;
    final long duration;

    public ExitLearnEvent(
            String procedureId,
            String phaseId,
            String endObjectiveId,
            String endObjectiveOrder,
            String endStepId,
            String endStepOrder,
            boolean completed,
            long duration
    ) {
        // The type is hard-wired, so the caller supplies only the payload.
        this.type = EventType.EXIT_LEARN;

        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.endObjectiveId = endObjectiveId;
        this.endObjectiveOrder = endObjectiveOrder;
        this.endStepId = endStepId;
        this.endStepOrder = endStepOrder;
        this.completed = completed;
        this.duration = duration;
    }

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // Each call builds a new nine-entry map through an anonymous HashMap subclass, so changes
        // by one caller do not leak into the next.
        return new HashMap<String, String>() {{
            put("type", type.toString());

            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            put("end_objective_id", endObjectiveId);
            put("end_objective_order", endObjectiveOrder);
            put("end_step_id", endStepId);
            put("end_step_order", endStepOrder);
            // String.valueOf turns the primitives into text. For example, completed false becomes
            // "false" and a duration of 1500 becomes "1500"; the order strings pass through
            // unchanged.
            put("completed", String.valueOf(completed));
            put("duration", String.valueOf(duration));
        }};
    }
}
