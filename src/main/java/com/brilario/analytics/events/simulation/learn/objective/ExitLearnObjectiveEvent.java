/*
 * Marks exit from a learn objective as an analytics event. It carries the same identifiers as the
 * enter event plus a duration, and getProperties returns them with the EXIT_LEARN_OBJECTIVE type.
 */
package com.brilario.analytics.events.simulation.learn.objective;

import com.brilario.analytics.events.EventType;
import com.brilario.analytics.events.IAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A <code>ExitLearnObjectiveEvent</code> class.
 */

public final class ExitLearnObjectiveEvent implements IAnalyticsEvent {

    @Override
    public final EventType getType() {
        return type;
    }

    @Override
    public final Map<String, String> getProperties() {
        // Builds a fresh map on each call; the string fields are stored as given, and null ones
        // become null values.
        return new HashMap<String, String>() {
            {
                put("type", type.toString());
                put("procedure_id", procedureId);
                put("phase_id", phaseId);
                put("objective_id", objectiveId);
                put("objective_order", objectiveOrder);
                // The long is converted with String.valueOf and no unit conversion; for example,
                // 4500 becomes "4500", and a negative value passes through unchanged.
                put("duration", String.valueOf(duration));
            }
        };
    }

    public ExitLearnObjectiveEvent(
            final String procedureId,
            final String phaseId,
            final String objectiveId,
            final String objectiveOrder,
            final long duration
    ) {
        this.procedureId = procedureId;
        this.phaseId = phaseId;
        this.objectiveId = objectiveId;
        this.objectiveOrder = objectiveOrder;
        this.duration = duration;
    }

    final EventType type = EventType.EXIT_LEARN_OBJECTIVE;
    final String procedureId;
    final String phaseId;
    final String objectiveId;
    final String objectiveOrder;
    /**
     * Stored exactly as the caller passed it; this class computes no elapsed time itself.
     */
    final long duration;
}
