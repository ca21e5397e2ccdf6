/*
 * Marks the exit from a summative assessment as an immutable analytics event. It records where the
 * learner stopped, the test score, whether the assessment was completed and how long it took. The
 * type is fixed to EXIT_SUMMATIVE_ASSESSMENT at construction. getProperties turns every field into
 * text in a fresh map with ten entries.
 */
package com.brilario.analytics.events.simulation.summative.assessment;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public final class ExitSummativeAssessmentEvent implements IAnalyticsEvent {
    final EventType type;

    final String procedureId;
    final String phaseId;
    final String endObjectiveId;
    final String endObjectiveOrder;
    final String endStepId;
    final String endStepOrder;
    /**
     * testScore is a boxed Integer, so it can be null, unlike the primitive completed and duration
     * fields.
     */
    final Integer testScore;
    final boolean completed;
    final long duration;

    public ExitSummativeAssessmentEvent(
            String procedureId,
            String phaseId,
            String endObjectiveId,
            String endObjectiveOrder,
            String endStepId,
            String endStepOrder,
            Integer testScore,
            boolean completed,
            long duration
    ) {
        // The type is set here, not by the caller, so it always matches this class.
        this.type = EventType.EXIT_SUMMATIVE_ASSESSMENT;

        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.endObjectiveId = endObjectiveId;
        this.endObjectiveOrder = endObjectiveOrder;
        this.endStepId = endStepId;
        this.endStepOrder = endStepOrder;
        this.testScore = testScore;
        this.completed = completed;
        this.duration = duration;
    }

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // Each call returns a separate anonymous HashMap, so consumers may add or remove entries
        // freely.
        return new HashMap<String, String>() {{
            put("type", type.toString());

            put("procedure_id", procedureId);
            put("phase_id", phaseId);
            put("end_objective_id", endObjectiveId);
            put("end_objective_order", endObjectiveOrder);
            put("end_step_id", endStepId);
            put("end_step_order", endStepOrder);
            // An Integer argument selects String.valueOf(Object), so a null score is written as
            // the text "null" instead of throwing, while a score of 87 becomes "87".
            put("test_score", String.valueOf(testScore));
            put("completed", String.valueOf(completed));
            // Duration is written as decimal text, for example 1500 becomes "1500"; the units are
            // whatever the caller used.
            put("duration", String.valueOf(duration));
        }};
    }
}
