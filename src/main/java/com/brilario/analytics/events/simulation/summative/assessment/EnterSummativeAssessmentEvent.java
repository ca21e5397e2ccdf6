/*
 * Marks entry into a summative assessment as an immutable analytics event. It records the
 * procedure, the phase and the objective and step where the assessment starts, each with its order
 * string. The constructor fixes the type to ENTER_SUMMATIVE_ASSESSMENT. getProperties turns the
 * stored values into a new map keyed in snake_case.
 */
package com.brilario.analytics.events.simulation.summative.assessment;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class EnterSummativeAssessmentEvent implements IAnalyticsEvent {
    final EventType type;

    final String procedureId;
    final String phaseId;
    final String startObjectiveId;
    final String startObjectiveOrder;
    final String startStepId;
    final String startStepOrder;

    public EnterSummativeAssessmentEvent(
            String procedureId,
            String phaseId,
            String startObjectiveId,
            String startObjectiveOrder,
            String startStepId,
            String startStepOrder
    ) {
        // Every instance reports ENTER_SUMMATIVE_ASSESSMENT regardless of its arguments.
        this.type = EventType.ENTER_SUMMATIVE_ASSESSMENT;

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
        // The anonymous HashMap subclass runs its puts when it is created, and it keeps a
        // reference to this event for as long as the map lives.
        return new HashMap<String, String>() {{
            put("type", type.toString());

            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            // The start_ prefixes match the keys used by the learn-phase entry event, so the two
            // event kinds share one naming scheme.
            put("start_objective_id", startObjectiveId);
            put("start_objective_order", startObjectiveOrder);
            put("start_step_id", startStepId);
            // start_step_order is stored as given; a null argument yields a null map value rather
            // than an exception.
            put("start_step_order", startStepOrder);
        }};
    }
}
