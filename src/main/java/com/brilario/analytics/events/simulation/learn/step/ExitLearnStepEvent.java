/*
 * Marks the exit from a single learn step as an immutable analytics event. It carries the same
 * identifiers as the matching enter-step event plus a duration. The constructor fixes the type to
 * EXIT_LEARN_STEP and stores the arguments unchanged. getProperties exposes them as a freshly
 * built string map, with seven identifier and type entries and one duration entry.
 */
package com.brilario.analytics.events.simulation.learn.step;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class ExitLearnStepEvent implements IAnalyticsEvent {
    final EventType type;

    final String procedureId;
    final String phaseId;
    final String objectiveId;
    final String objectiveOrder;
    final String stepId;
    final String stepOrder;
    /**
     * duration is a primitive long, so it always has a value, even when it is zero.
     */
    final long duration;

    public ExitLearnStepEvent(
            String procedureId,
            String phaseId,
            String objectiveId,
            String objectiveOrder,
            String stepId,
            String stepOrder,
            long duration
    ) {
        // The type is hard-wired rather than passed in, so this class cannot report any other
        // event type.
        this.type = EventType.EXIT_LEARN_STEP;

        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.objectiveId = objectiveId;
        this.objectiveOrder = objectiveOrder;
        this.stepId = stepId;
        this.stepOrder = stepOrder;
        this.duration = duration;
    }

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // A new anonymous HashMap is built per call, so mutating the result never affects the
        // event or later calls.
        return new HashMap<String, String>() {{
            put("type", type.toString());

            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            put("objective_id", objectiveId);
            put("objective_order", objectiveOrder);
            put("step_id", stepId);
            put("step_order", stepOrder);
            // String.valueOf(long) gives decimal text; for example, 0 becomes "0" and -5 stays
            // "-5", because no range check is made.
            put("duration", String.valueOf(duration));
        }};
    }
}
