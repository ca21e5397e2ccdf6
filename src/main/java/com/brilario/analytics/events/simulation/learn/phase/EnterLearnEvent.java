/*
 * Describes entry into a learn phase as an immutable analytics event. The constructor stores six
 * caller-supplied strings and fixes the type. getType and getProperties only read those fields, so
 * an instance can be queried any number of times with the same result. getProperties flattens
 * everything into a string map whose snake_case keys are what consumers of IAnalyticsEvent see.
 */
package com.brilario.analytics.events.simulation.learn.phase;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class EnterLearnEvent implements IAnalyticsEvent {
    final EventType type;

    final String procedureId;
    final String phaseId;
    final String startObjectiveId;
    final String startObjectiveOrder;
    final String startStepId;
    final String startStepOrder;

    public EnterLearnEvent(
            String procedureId,
            String phaseId,
            String startObjectiveId,
            String startObjectiveOrder,
            String startStepId,
            String startStepOrder
    ) {
        // The type is not a constructor parameter, so every instance reports ENTER_LEARN whatever
        // arguments it was given.
        this.type = EventType.ENTER_LEARN;

        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.startObjectiveId = startObjectiveId;
        this.startObjectiveOrder = startObjectiveOrder;
        this.startStepId = startStepId;
        this.startStepOrder = startStepOrder;
    }

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // Double-brace initialization builds an anonymous HashMap subclass whose initializer runs
        // the puts, and it holds a reference to this event. A new map is returned on each call, so
        // a caller can change it without touching later results.
        return new HashMap<String, String>() {{
            put("type", type.toString());

            // Values go in exactly as passed; a null id becomes a null value under its key, since
            // HashMap allows nulls, and the map still has seven entries.
            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            put("start_objective_id", startObjectiveId);
            put("start_objective_order", startObjectiveOrder);
            put("start_step_id", startStepId);
            put("start_step_order", startStepOrder);
        }};
    }
}
