/*
 * Immutable analytics event recording exit from a summative step; besides the identifiers and
 * order values used for step entry, it carries a duration and optional correct and selected answer
 * identifiers, all flattened into a string map.
 */
package com.brilario.analytics.events.simulation.summative.step;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class ExitSummativeStepEvent implements IAnalyticsEvent {

    final EventType type = EventType.EXIT_SUMMATIVE_STEP;
    final String procedureId;
    final String phaseId;
    final String objectiveId;
    final String objectiveOrder;
    final String stepId;
    final String stepOrder;
    final long duration;
    final String correctAnswerId;
    final String selectedAnswerId;

    public ExitSummativeStepEvent(String procedureId, String phaseId, String objectiveId,
                                  String objectiveOrder, String stepId, String stepOrder,
                                  long duration, String correctAnswerId, String selectedAnswerId) {
        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.objectiveId = objectiveId;
        this.objectiveOrder = objectiveOrder;
        this.stepId = stepId;
        this.stepOrder = stepOrder;
        this.duration = duration;
        this.correctAnswerId = correctAnswerId;
        this.selectedAnswerId = selectedAnswerId;
    }

    @Override
    public EventType getType() {
        return type;
    }

    @Override
    public Map<String, String> getProperties() {
        return new HashMap<String, String>() {{
            put("type", type.toString());
            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            put("objective_id", objectiveId);
            put("objective_order", objectiveOrder);
            put("step_id", stepId);
            put("step_order", stepOrder);
            // As a primitive long, duration is always present and always written, as its decimal
            // text, so 1500 becomes "1500".
            put("duration", String.valueOf(duration));
            // Answer keys are left out entirely when null, so a consumer must read a missing key
            // as no answer, unlike the identifier keys above, which are put even when null.
            if (correctAnswerId != null) {
                put("correct_answer_id", correctAnswerId);
            }
            if (selectedAnswerId != null) {
                put("selected_answer_id", selectedAnswerId);
            }
        }};
    }
}
