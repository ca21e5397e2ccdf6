package com.brilario.simulation.ui.common;

/**
 * Answer counts as the result summary and the question counter show them.
 */
public final class AnswersUtils {

    /**
     * "current/total": 7 of 10 gives "7/10".
     */
    public static String getAnswersFormatted(int current, int total) {
        return current + "/" + total;
    }

    private AnswersUtils() {
    }
}
