/*
 * Marks entry into a single learn step as an immutable analytics event. It stores procedure,
 * phase, objective and step identifiers together with their order strings, and fixes the type to
 * ENTER_LEARN_STEP. getProperties copies all of them, plus the type text, into a new string map.
 * Unlike the phase-level events, its keys carry no start_ prefix.
 */
package com.brilario.analytics.events.simulation.learn.step;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class EnterLearnStepEvent implements IAnalyticsEvent {
    final EventType type;

    final String procedureId;
    final String phaseId;
    final String objectiveId;
    final String objectiveOrder;
    final String stepId;
    final String stepOrder;

    public EnterLearnStepEvent(
            String procedureId,
            String phaseId,
            String objectiveId,
            String objectiveOrder,
            String stepId,
            String stepOrder
    ) {
        // Every instance carries ENTER_LEARN_STEP; there is no way to construct it with another
        // type.
        this.type = EventType.ENTER_LEARN_STEP;

        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.objectiveId = objectiveId;
        this.objectiveOrder = objectiveOrder;
        this.stepId = stepId;
        this.stepOrder = stepOrder;
    }

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // An anonymous HashMap subclass is filled in its instance initializer; callers receive a
        // separate copy each time.
        return new HashMap<String, String>() {{
            put("type", type.toString());

            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            // The keys are objective_id and step_id rather than start_objective_id, because this
            // event names the step itself and not the start of a phase.
            put("objective_id", objectiveId);
            put("objective_order", objectiveOrder);
            put("step_id", stepId);
            put("step_order", stepOrder);
        }};
    }
}
